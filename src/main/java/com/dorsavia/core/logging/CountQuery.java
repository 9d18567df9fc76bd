/*
 * Runs a prepared Room query on the DAO's database and reads the first column of the first row as
 * an Integer. It returns null when there are no rows or when that column is SQL NULL.
 */
package com.dorsavia.core.logging;

import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class CountQuery
        implements Callable {
    public final LogDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public  CountQuery(LogDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
        } finally {
            // Only the cursor is closed here, even when reading throws; the statement stays open,
            // so call can run the same query again.
            _cursor.close();
        }
    }

    // The query is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
