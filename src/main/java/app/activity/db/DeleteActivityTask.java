/*
 * Removes the rows matched by one id through the DAO's pooled delete statement
 * deleteByProcessedFitFileIdStatement, binding activityId as its only argument and running the
 * delete inside a transaction.
 */
package app.activity.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteActivityTask implements Callable<Unit> {
    public final ActivityDaoImpl dao;

    public final long activityId;

    public DeleteActivityTask(
            final ActivityDaoImpl dao,
            final long activityId) {
        this.dao = dao;
        this.activityId = activityId;
    }

    @Override
    public Unit call() throws Exception {
        // Borrowed from the DAO's pool; the finally block hands it back even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = dao.deleteByProcessedFitFileIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activityId);
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteByProcessedFitFileIdStatement.release(_stmt);
        }
    }
}
