/*
 * Runs the shared DELETE statement for one id inside a transaction and returns Unit when done.
 */
package data.errorevents;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCallable implements Callable {

    public final BikeErrorDaoImpl dao;
    public final long id;

    public DeleteCallable(final BikeErrorDaoImpl dao_1, long id) {
        this.dao = dao_1;
        this.id = id;
    }

    @Override
    public Object call() throws Exception {
        // The statement is borrowed from the shared DeleteQuery and must be given back, which the
        // finally block does even on failure.
        final SupportSQLiteStatement _stmt = this.dao.deleteQuery.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, this.id);
        RoomDatabase _db = this.dao.database;
        _db.beginTransaction();
        Unit _result;
        try {
            // The count of deleted rows is discarded; zero rows is not an error.
            _stmt.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped, so endTransaction rolls back
            // and the exception propagates.
            _db.setTransactionSuccessful();
            _result = Unit.INSTANCE;
        } finally {
            _db.endTransaction();
            this.dao.deleteQuery.release(_stmt);
        }
        return _result;
    }

}
