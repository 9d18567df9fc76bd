/*
 * Runs a prepared Room query and reads its first column as a nullable Boolean, treating the value
 * as a SQL integer flag.
 */
package app.activity.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

public final class HasActivityQuery implements Callable<Boolean> {
    public final ActivityDaoImpl dao;

    public final RoomSQLiteQuery query;

    public HasActivityQuery(
            final ActivityDaoImpl dao,
            final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Boolean call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            final Boolean _result;
            // An empty result and a NULL first column both give null, so callers get three
            // outcomes rather than a plain true or false.
            if (cursor.moveToFirst()) {
                final Integer _tmp;
                if (cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(0);
                }
                if (_tmp == null) {
                    _result = null;
                } else {
                    // Any nonzero integer counts as true: 0 gives false, while 1 or 5 both give
                    // true.
                    _result = _tmp != 0;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    // Returns the pooled query once this callable is collected.
    @Override
    public  void finalize() {
        query.release();
    }
}
