package com.dorsavia.bikes.offlineSupport;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import jc.x_2;

/**
 * Takes the shared prepared statement before opening the transaction.
 */
public final class DeleteAllCallable implements Callable {
    public final PendingBikeOperationDaoImpl dao;

    public DeleteAllCallable(PendingBikeOperationDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        final SupportSQLiteStatement stmt = dao.deleteAllStatement.a();
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return x_2.a;
        } finally {
            dao.database.endTransaction();
            // The statement is handed back even when execution throws, so it can be reused.
            dao.deleteAllStatement.c(stmt);
        }
    }
}
