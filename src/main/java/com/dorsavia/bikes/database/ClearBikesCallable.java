/*
 * Executes the DAO's deleteAllQuery statement inside one database transaction and returns Unit,
 * with no row count exposed to the caller.
 */
package com.dorsavia.bikes.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearBikesCallable implements Callable {
    public final BikeDaoImpl dao;

    public ClearBikesCallable(BikeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement _stmt = dao.deleteAllQuery.acquire();
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteAllQuery.release(_stmt);
        }
    }
}
