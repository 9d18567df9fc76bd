/*
 * Upserts the given list of bikes through the DAO's insertion adapter inside one transaction, so
 * if upsert throws, the rollback leaves none of the list written.
 */
package com.dorsavia.bikes.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertBikesCallable implements Callable {
    public final BikeDaoImpl dao;
    public final List bikes;

    public InsertBikesCallable(BikeDaoImpl dao, List bikes) {
        this.dao = dao;
        this.bikes = bikes;
    }

    @Override
    public final Object call() throws Exception {
        dao.database.beginTransaction();
        try {
            // Rows that conflict with existing ones are handled by the adapter's upsert rather
            // than by failing the insert.
            dao.bikeSummaryInsertionAdapter.upsert(bikes);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
