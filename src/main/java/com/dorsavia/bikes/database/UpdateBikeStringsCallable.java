package com.dorsavia.bikes.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateBikeStringsCallable implements Callable {
    public final BikeDaoImpl dao;
    public final String uuid;
    public final String displayModel;

    public UpdateBikeStringsCallable(BikeDaoImpl dao, String uuid, String displayModel) {
        this.dao = dao;
        this.uuid = uuid;
        this.displayModel = displayModel;
    }

    @Override
    public final Object call() throws Exception {
        // The bind order follows the placeholder order in the shared statement: uuid is 1 and
        // displayModel is 2. Swapping them writes the wrong columns.
        SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateBikeWithDetails.acquire();
        int _argIndex = 1;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }

        ++_argIndex;
        if (displayModel == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, displayModel);
        }

        // The transaction opens only after binding; finally always ends it and hands the statement
        // back to the shared pool, even when the update throws.
        dao.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfUpdateBikeWithDetails.release(_stmt);
        }
    }
}
