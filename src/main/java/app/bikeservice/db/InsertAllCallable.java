/*
 * Inserts a list of entities through the DAO's insertion adapter inside one transaction, so either
 * every row is written or, if any bind or insert throws, none are; an empty list commits nothing.
 */
package app.bikeservice.db;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class InsertAllCallable implements Callable<Unit> {
    public final BikeServiceDaoImpl dao;
    public final List entities;

    public InsertAllCallable(BikeServiceDaoImpl bikeServiceDaoImpl, ArrayList arrayList) {
        this.dao = bikeServiceDaoImpl;
        this.entities = arrayList;
    }

    @Override
    public final Unit call() throws Exception {
        RoomDatabase roomDatabase = this.dao.db;
        roomDatabase.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.entities);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
