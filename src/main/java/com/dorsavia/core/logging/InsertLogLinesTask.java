/*
 * Inserts a batch of log lines through the DAO's logDao inside one database transaction and
 * returns Unit. The caller's list reference is stored as given and read only when call runs.
 */
package com.dorsavia.core.logging;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertLogLinesTask
    implements Callable {
    public final List lines;
    public final LogDao_Impl dao;

    public  InsertLogLinesTask(LogDao_Impl database, ArrayList lines) {
        this.dao = database;
        this.lines = lines;
    }

    @Override
    public final Object call() throws Exception {
        LogDao_Impl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            // All lines share one transaction, so if any line fails, none of the batch is kept.
            dao.logDao.insert(this.lines);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
