/*
 * Deletes every bike service row for one serial number inside a transaction, using the shared
 * delete statement held by the DAO.
 */
package app.bikeservice.db;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;


public final class DeleteBySerialNumberCallable implements Callable<Unit> {
    public final BikeServiceDaoImpl dao;
    public final String serialNumber;

    public DeleteBySerialNumberCallable(BikeServiceDaoImpl bikeServiceDaoImpl, String str) {
        this.dao = bikeServiceDaoImpl;
        this.serialNumber = str;
    }

    @Override
    public final Unit call() throws Exception {
        BikeServiceDaoImpl bikeServiceDaoImpl = this.dao;
        DeleteBikeServiceStatement deleteBikeServiceStatement = bikeServiceDaoImpl.deleteStatement;
        // The acquired statement is returned in the finally block so the next delete can reuse it;
        // a null serial binds NULL and matches no rows.
        SupportSQLiteStatement supportSQLiteStatementAcquire = deleteBikeServiceStatement.acquire();
        String str = this.serialNumber;
        if (str == null) {
            supportSQLiteStatementAcquire.bindNull(1);
        } else {
            supportSQLiteStatementAcquire.bindString(1, str);
        }
        RoomDatabase roomDatabase = bikeServiceDaoImpl.db;
        // If executeUpdateDelete throws, endTransaction runs without setTransactionSuccessful and
        // the deletion is rolled back.
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            deleteBikeServiceStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
