/*
 * Binds bikeUuid and a fixed status to RideDaoImpl's shared __preparedStmtOfUpdateFitPathAndStatus
 * and runs it in one transaction. It returns Unit.INSTANCE. Parameters are bound before
 * beginTransaction, in order 1 then 2.
 */
package app.entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateStatusTask implements Callable {
        public final RideDaoImpl database;

    public final String bikeUuid;

    public final ProcessingStatus status;

        public UpdateStatusTask(RideDaoImpl database, String bikeUuid) {
            this.database = database;
            this.bikeUuid = bikeUuid;
            // The status bound by this task is always READY_TO_UPLOAD
            this.status = ProcessingStatus.READY_TO_UPLOAD;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.database.__preparedStmtOfUpdateFitPathAndStatus;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        // bikeUuid fills parameter 1; null is bound as SQL NULL.
        String str = this.bikeUuid;
        if (str == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, str);
        }
        // Parameter 2 takes the status text from toRideStatusString. The constructor sets the
        // status, so the else branch is the one taken.
        ProcessingStatus rideStatus = this.status;
        if (rideStatus == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, RideDaoImpl.toRideStatusString(rideStatus));
        }
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Rollback happens on failure, and the statement is released in both outcomes so the
            // next acquire can reuse it.
            db.endTransaction();
            sharedStatement.release(_stmt);
        }
    }
}
