/*
 * Inserts one LogLineEntity through the DAO's logDao inside a database transaction and returns
 * Unit. If the insert throws, the transaction is never marked successful, so endTransaction rolls
 * it back.
 */
package com.dorsavia.core.logging;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertLogLineTask
        implements Callable {
    public final LogLineEntity logLine;
    public final LogDao_Impl dao;

    public  InsertLogLineTask(LogDao_Impl dao, LogLineEntity logLine) {
        this.dao = dao;
        this.logLine = logLine;
    }

    @Override
    public final Object call() throws Exception {
        LogDao_Impl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            dao.logDao.insert(this.logLine);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
