/*
 * Runs a prepared Room query against the ride DAO's database and turns each result row into a
 * LocationEntity, in cursor order. Column positions are looked up once by name, then each row's
 * id, createdAt, rideId, latitude and longitude are read, with SQL NULL in the first three
 * becoming null. The cursor is closed and the query released in a finally block, so one task
 * instance serves a single call.
 */
package app.entity;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the Locations rows of the query into LocationEntity, createdAt being epoch milliseconds.
 */
public final class LocationsByRideTask implements Callable<List<LocationEntity>> {
    public final RideDaoImpl database;

    public final RoomSQLiteQuery query;

    public LocationsByRideTask(RideDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<LocationEntity> call() throws Exception {
        Cursor _cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws when a named column is absent from the result, so a
            // mismatched query fails before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfRideId = CursorUtil.getColumnIndexOrThrow(_cursor, "rideId");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            List<LocationEntity> result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                result.add(new LocationEntity(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfCreatedAt) ? null : Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfCreatedAt)),
                        _cursor.isNull(_cursorIndexOfRideId) ? null : _cursor.getString(_cursorIndexOfRideId),
                        _cursor.getDouble(_cursorIndexOfLatitude),
                        _cursor.getDouble(_cursorIndexOfLongitude)));
            }
            return result;
        } finally {
            _cursor.close();
            // Reached also when a lookup or a row read throws, so the query is released on every
            // exit.
            this.query.release();
        }
    }
}
