/*
 * Runs a caller-built query and maps every row to a RideEntity, returning them in cursor order in
 * an ArrayList. The mapping matches FindFirstRideTask: columns are located by name, nullable
 * columns become null, and status, sub-sport and sport text goes through RideDaoImpl converters.
 * An empty result gives an empty list, and the query is released in finalize.
 */
package app.entity;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ListRidesCopyTask implements Callable {
        public final RideDaoImpl database;

    public final RoomSQLiteQuery query;

        public ListRidesCopyTask(RideDaoImpl database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        ArrayList result;
        // The cursor is opened without a cancellation signal and closed in the finally block,
        // whether or not mapping succeeds.
        Cursor _cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Lookups throw IllegalArgumentException if the query does not select a column with
            // that exact name.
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
            // Sizing the list to getCount avoids regrowth; a count of 0 gives an empty list rather
            // than null.
            result = new ArrayList<>(_cursor.getCount());
            // moveToNext from the initial position visits every row, starting with the first.
            while (_cursor.moveToNext()) {
                // A createdAt value that is not ISO offset text makes OffsetDateTime.parse throw,
                // which aborts the whole list. rideStatus, subSport and sport are passed to the
                // converters without a null check.
                result.add(
                        new RideEntity(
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
                        )
                );
            }
            // The list is raw-typed and holds only RideEntity objects.
            return result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * The query goes back to Room's pool only when this task is finalized.
     */
    public void finalize() {
        this.query.release();
    }
}
