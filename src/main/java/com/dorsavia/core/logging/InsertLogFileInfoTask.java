/*
 * Inserts one LogFileInfoEntity through the DAO's logFileInfoDao inside a database transaction and
 * returns Unit. The transaction is marked successful only after the insert returns, so if the
 * insert throws, endTransaction rolls it back.
 */
package com.dorsavia.core.logging;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertLogFileInfoTask
    implements Callable {
    public final LogFileInfoEntity info;
    public final LogDao_Impl dao;

    public  InsertLogFileInfoTask(LogDao_Impl dao, LogFileInfoEntity info) {
        this.dao = dao;
        this.info = info;
    }

    @Override
    public final Object call() throws Exception {
        LogDao_Impl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            dao.logFileInfoDao.insert(this.info);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }


}
