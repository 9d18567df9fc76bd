/*
 * Runs the shared prepared statement __preparedStmtOfDeleteActiveRides from RideDaoImpl inside one
 * transaction. It returns Unit.INSTANCE, so the Callable yields a value even though there is no
 * result.
 */
package app.entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllRidesTask implements Callable {
        public final RideDaoImpl database;

        public DeleteAllRidesTask(RideDaoImpl database) {
            this.database = database;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.database.__preparedStmtOfDeleteActiveRides;
        SupportSQLiteStatement _stmt = sharedStatement.acquire();
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so an exception
            // from executeUpdateDelete rolls back. The statement is released either way, so later
            // acquire calls can reuse it.
            db.endTransaction();
            sharedStatement.release(_stmt);
        }
    }
}
