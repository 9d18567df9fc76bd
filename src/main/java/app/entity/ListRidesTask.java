/*
 * Runs a caller-built query and returns one RideEntity per row, in cursor order, in an ArrayList.
 * It locates columns by name, maps nullable columns to null, parses createdAt as an
 * OffsetDateTime, and converts status, sub-sport and sport text through RideDaoImpl. The
 * RoomSQLiteQuery is owned by this task and released in finalize.
 */
package app.entity;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ListRidesTask implements Callable {
        public final RideDaoImpl database;

    public final RoomSQLiteQuery query;

        public ListRidesTask(RideDaoImpl database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        ArrayList result;
        // No cancellation signal is given; the cursor is closed in the finally block on every
        // path.
        Cursor _cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Any column name missing from the result makes getColumnIndexOrThrow throw before any
            // row is read.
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
            // Capacity is taken from getCount, so an empty result returns an empty list.
            result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Malformed createdAt text makes OffsetDateTime.parse throw, so no partial list is
                // returned. rideStatus, subSport and sport have no isNull guard before conversion.
                RideEntity _item = new RideEntity(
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
                result.add(_item);
            }
            return result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Releasing happens at finalization, so the query stays out of Room's pool until this task is
     * collected.
     */
    public void finalize() {
        this.query.release();
    }
}
