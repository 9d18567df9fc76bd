/*
 * Clears every pending bike operation row as one write: the DAO's shared delete-all statement is
 * acquired, run inside a Room transaction, and Kotlin's Unit is returned to the suspending caller.
 */
package com.dorsavia.bikes.offlineSupport;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllCallable implements Callable {
    public final PendingBikeOperationDaoImpl dao;

    public DeleteAllCallable(PendingBikeOperationDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        final SupportSQLiteStatement stmt = dao.deleteAllStatement.acquire();
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // Released only after the transaction ends, so the shared statement can be reused by
            // the next call even when the delete throws.
            dao.deleteAllStatement.release(stmt);
        }
    }
}
