/*
 * Runs a caller-built query and returns column 0 of the first row as a String, or null. Null is
 * returned when there are no rows or that value is SQL NULL.
 */
package app.entity;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class FindRideNameTask implements Callable {
        public final RideDaoImpl database;

    public final RoomSQLiteQuery query;

        public FindRideNameTask(RideDaoImpl database, RoomSQLiteQuery query) {
            this.database = database;
            this.query = query;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        String result;
        Cursor _cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Both an empty cursor and a NULL first value fall through to the null return.
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    result = _cursor.getString(0);
                    return result;
                }
            }
            result = null;
            return result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the query to Room's pool at finalization.
     */
    public void finalize() {
        this.query.release();
    }
}
