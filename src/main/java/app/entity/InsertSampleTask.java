/*
 * Inserts one LocationEntity through RideDaoImpl's location insert adapter inside a transaction
 * and returns Unit.INSTANCE.
 */
package app.entity;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertSampleTask implements Callable {
        public final RideDaoImpl database;

    public final LocationEntity sample;

    public InsertSampleTask(RideDaoImpl database, LocationEntity sample) {
        this.database = database;
        this.sample = sample;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        RoomDatabase db = this.database.__db;
        db.beginTransaction();
        try {
            this.database.__insertLocationAdapterOfLocationEntity.insert(this.sample);
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // A failed insert leaves the transaction unmarked, so this endTransaction rolls it
            // back and the exception propagates.
            db.endTransaction();
        }
    }
}
