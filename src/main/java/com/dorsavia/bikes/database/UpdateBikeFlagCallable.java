/*
 * Binds a boolean flag and a uuid to the DAO's autoUnlockQuery statement, executes it inside a
 * transaction, and returns Unit.
 */
package com.dorsavia.bikes.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateBikeFlagCallable implements Callable {
    public final BikeDaoImpl dao;
    public final boolean isAutoUnlockEnabled;
    public final String uuid;

    public UpdateBikeFlagCallable(BikeDaoImpl dao, boolean isAutoUnlockEnabled, String uuid) {
        this.dao = dao;
        this.isAutoUnlockEnabled = isAutoUnlockEnabled;
        this.uuid = uuid;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement _stmt = dao.autoUnlockQuery.acquire();
        int _argIndex = 1;
        // The flag goes to placeholder 1 as 1 for true or 0 for false, and the uuid goes to
        // placeholder 2. The statement's placeholders must appear in that order.
        _stmt.bindLong(_argIndex, (long) (isAutoUnlockEnabled ? 1 : 0));
        ++_argIndex;
        // A null uuid is bound as SQL NULL rather than as a string.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }

        // On failure the transaction rolls back, because setTransactionSuccessful is skipped.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The statement is released after the transaction ends, so the shared statement can be
            // acquired again even after a failure.
            dao.database.endTransaction();
            dao.autoUnlockQuery.release(_stmt);
        }
    }
}
