/*
 * Runs a caller-built RoomSQLiteQuery against RideDaoImpl's database and maps the first row, if
 * there is one, to a RideEntity; with no rows it returns null. Columns are located by name,
 * nullable columns become null, and the status, sub-sport and sport text is passed to RideDaoImpl
 * converters. The query object belongs to this task and is released in finalize.
 */
package app.entity;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class FindFirstRideTask implements Callable {
        public final RideDaoImpl database;

    public final RoomSQLiteQuery query;

        public FindFirstRideTask(RideDaoImpl database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        RideEntity result1;
        // The third argument is false and no cancellation signal is passed; the cursor must be
        // closed in the finally block below.
        Cursor _cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the result set lacks that column
            // name, so the query must select every RideEntity column.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfFitFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fitFilePath");
            int _cursorIndexOfRideStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rideStatus");
            int _cursorIndexOfRideName = CursorUtil.getColumnIndexOrThrow(_cursor, "rideName");
            int _cursorIndexOfBikeUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeUuid");
            int _cursorIndexOfSubSport = CursorUtil.getColumnIndexOrThrow(_cursor, "subSport");
            int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
            int _cursorIndexOfUploadedFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedFileId");
            int _cursorIndexOfBikeSettingsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeSettingsJson");
            // Only the first row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                // createdAt must be ISO offset text, or OffsetDateTime.parse throws and the cursor
                // is still closed. rideStatus, subSport and sport are read without an isNull check
                // and handed straight to the converters. uploadedFileId is boxed to a nullable
                // Long.
                result1 = new RideEntity(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfCreatedAt) ? null : OffsetDateTime.parse(_cursor.getString(_cursorIndexOfCreatedAt)),
                        _cursor.isNull(_cursorIndexOfFitFilePath) ? null : _cursor.getString(_cursorIndexOfFitFilePath),
                        RideDaoImpl.toRideStatus(this.database, _cursor.getString(_cursorIndexOfRideStatus)),
                        _cursor.isNull(_cursorIndexOfRideName) ? null : _cursor.getString(_cursorIndexOfRideName),
                        _cursor.isNull(_cursorIndexOfBikeUuid) ? null : _cursor.getString(_cursorIndexOfBikeUuid),
                        RideDaoImpl.toRideType(this.database, _cursor.getString(_cursorIndexOfSubSport)),
                        RideDaoImpl.toCyclingMode(this.database, _cursor.getString(_cursorIndexOfSport)),
                        _cursor.isNull(_cursorIndexOfUploadedFileId) ? null : _cursor.getLong(_cursorIndexOfUploadedFileId),
                        _cursor.isNull(_cursorIndexOfBikeSettingsJson) ? null : _cursor.getString(_cursorIndexOfBikeSettingsJson)
                );
            } else {
                // An empty result gives null, not an exception.
                result1 = null;
            }
            return result1;
        } finally {
            // Closing in finally frees the cursor even when column lookup or parsing throws.
            _cursor.close();
        }
    }

    /**
     * The pooled query is handed back only when this task object is finalized, not after call
     * returns.
     */
    public void finalize() {
        this.query.release();
    }
}
