/*
 * Executes the DAO's deleteByUuidQuery with the given uuid as its only parameter, inside a
 * transaction, and returns Unit.
 */
package com.dorsavia.bikes.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBikeByUuidCallable implements Callable {
    public final BikeDaoImpl dao;
    public final String bikeUuid;

    public DeleteBikeByUuidCallable(BikeDaoImpl dao, String bikeUuid) {
        this.dao = dao;
        this.bikeUuid = bikeUuid;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement _stmt = dao.deleteByUuidQuery.acquire();
        int _argIndex = 1;
        // A null uuid is bound as SQL NULL instead of a string, so the statement still runs with
        // its one placeholder filled.
        if (bikeUuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bikeUuid);
        }

        // The parameter is bound before the transaction opens. The finally block ends the
        // transaction, rolling back if executeUpdateDelete throws, and returns the statement to
        // the pool.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteByUuidQuery.release(_stmt);
        }
    }
}
