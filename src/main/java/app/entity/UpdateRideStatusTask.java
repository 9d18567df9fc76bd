/*
 * Binds a ProcessingStatus to RideDaoImpl's shared __preparedStmtOfUpdateActiveRideStatus and runs
 * it in one transaction, returning Unit.INSTANCE. A null status is bound as SQL NULL.
 */
package app.entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateRideStatusTask implements Callable {
        public final RideDaoImpl database;

    public final ProcessingStatus status;

        public UpdateRideStatusTask(RideDaoImpl database, ProcessingStatus status) {
            this.database = database;
            this.status = status;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.database.__preparedStmtOfUpdateActiveRideStatus;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        // The status is bound as text through toRideStatusString; for example, null goes in as SQL
        // NULL on parameter 1.
        ProcessingStatus rideStatus = this.status;
        if (rideStatus == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, RideDaoImpl.toRideStatusString(rideStatus));
        }
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // A throw from executeUpdateDelete rolls back here, and the shared statement is
            // released on every path.
            db.endTransaction();
            sharedStatement.release(_stmt);
        }
    }
}
