/*
 * Inserts one entity through the DAO's insertion adapter inside a transaction and returns Unit.
 */
package data.errorevents;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertCallable implements Callable {

    public final BikeErrorDaoImpl dao;
    public final BikeErrorEntity event;

    public InsertCallable(final BikeErrorDaoImpl dao_1, BikeErrorEntity event2) {
        this.dao = dao_1;
        this.event = event2;
    }

    @Override
    public Object call() throws Exception {
        RoomDatabase _db = this.dao.database;
        _db.beginTransaction();
        Unit _result;
        try {
            this.dao.insertAdapter.insert(this.event);
            // Reached only when insert returns normally; otherwise endTransaction in the finally
            // block rolls the insert back and the exception reaches the caller.
            _db.setTransactionSuccessful();
            _result = Unit.INSTANCE;
        } finally {
            _db.endTransaction();
        }
        return _result;
    }

}
