/*
 * Runs RideDaoImpl's shared __preparedStmtOfDeleteRidesByStatus inside one transaction and returns
 * Unit.INSTANCE. The status is fixed at AWAITING_DELETION when the task is built, and it is bound
 * as the statement's only parameter before the transaction begins.
 */
package app.entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAwaitingDeletionTask implements Callable {
        public final RideDaoImpl database;

    public final ProcessingStatus status;

        public DeleteAwaitingDeletionTask(RideDaoImpl database) {
            this.database = database;
            this.status = ProcessingStatus.AWAITING_DELETION;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.database.__preparedStmtOfDeleteRidesByStatus;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        ProcessingStatus rideStatus = this.status;
        if (rideStatus == null) {
            _stmt.bindNull(1);
        } else {
            // The enum is stored as text, so it goes through RideDaoImpl.toRideStatusString before
            // binding to parameter 1.
            _stmt.bindString(1, RideDaoImpl.toRideStatusString(rideStatus));
        }
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Rollback happens if executeUpdateDelete throws. The release in this finally block
            // runs in every case, returning the shared statement for reuse.
            db.endTransaction();
            sharedStatement.release(_stmt);
        }
    }
}
