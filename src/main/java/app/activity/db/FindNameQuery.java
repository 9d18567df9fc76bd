/*
 * Runs a prepared Room query and returns the first column of its first row as a String.
 */
package app.activity.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class FindNameQuery implements Callable<String> {
    public final ActivityDaoImpl dao;

    public final RoomSQLiteQuery query;

    public FindNameQuery( final ActivityDaoImpl dao,
                          final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public String call() throws Exception {
        // No cancellation signal is passed, so the read runs to completion once started.
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            final String _result;
            // Two cases give null: no row at all, and a row whose first column is NULL; any
            // further rows and columns are ignored.
            if (cursor.moveToFirst()) {
                if (cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closed in finally so the cursor is released even when reading throws.
            cursor.close();
        }
    }

    // Returns the pooled query once this callable is collected.
    @Override
    public void finalize() {
        query.release();
    }
}
