/*
 * Runs the DAO's pooled deleteAllStatement, which binds no arguments, inside one transaction and
 * returns Unit.
 */
package app.activity.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllTask implements Callable<Unit> {
    public final ActivityDaoImpl dao;

    public DeleteAllTask(final ActivityDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.deleteAllStatement.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped, so endTransaction in
        // finally rolls the delete back before the statement goes back to its pool.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(_stmt);
        }
    }
}
