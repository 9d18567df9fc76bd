/*
 * Binds the isAutoUnlockEnabled flag and a uuid to the DAO's autoUnlockUpdateQuery statement,
 * executes it inside one transaction, and returns Unit. It follows the same acquire, bind, execute
 * and release sequence as the other update callables.
 */
package com.dorsavia.bikes.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateBikeSelectionCallable implements Callable {
    public final BikeDaoImpl dao;
    public final boolean isAutoUnlockEnabled;
    public final String uuid;

    public UpdateBikeSelectionCallable(BikeDaoImpl dao, boolean isAutoUnlockEnabled, String uuid) {
        this.dao = dao;
        this.isAutoUnlockEnabled = isAutoUnlockEnabled;
        this.uuid = uuid;
    }

    @Override
    public final Object call() throws Exception {
        // isAutoUnlockEnabled is bound as 1 or 0 in parameter 1 and uuid in parameter 2; the order must
        // follow the shared statement's placeholders.
        SupportSQLiteStatement _stmt = dao.autoUnlockUpdateQuery.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, (long) (isAutoUnlockEnabled ? 1 : 0));
        ++_argIndex;
        // A null uuid is bound as SQL NULL, so the second placeholder is always filled.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }

        // Binding happens before the transaction begins. An exception from executeUpdateDelete
        // skips setTransactionSuccessful, so endTransaction rolls the change back.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // Release comes last, after endTransaction, and also runs on failure, so the shared
            // statement goes back to the DAO for the next caller.
            dao.autoUnlockUpdateQuery.release(_stmt);
        }
    }
}
