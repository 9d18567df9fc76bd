/*
 * Inserts one RideEntity through RideDaoImpl's insert adapter inside a transaction and returns
 * Unit.INSTANCE.
 */
package app.entity;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertRideTask implements Callable {
        public final RideDaoImpl database;

    public final RideEntity ride;

        public InsertRideTask(RideDaoImpl database, RideEntity ride) {
            this.database = database;
            this.ride = ride;
        }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            this.database.__insertRideAdapterOfRideEntity.insert(this.ride);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            db.endTransaction();
        }
    }
}
