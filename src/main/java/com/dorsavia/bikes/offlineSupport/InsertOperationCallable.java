package com.dorsavia.bikes.offlineSupport;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts one entity inside a transaction and returns the shared unit value.
 */
public final class InsertOperationCallable implements Callable {
    public final PendingBikeOperationEntity operation;
    public final PendingBikeOperationDaoImpl dao;

    public InsertOperationCallable(PendingBikeOperationDaoImpl dao, PendingBikeOperationEntity operation) {
        this.dao = dao;
        this.operation = operation;
    }

    @Override
    public Object call() throws Exception {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(operation);
            // Without this mark, endTransaction rolls the insert back.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
