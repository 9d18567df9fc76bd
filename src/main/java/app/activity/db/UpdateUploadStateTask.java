/*
 * Writes an upload state for the row matched by activityId through the DAO's pooled
 * updateFileUploadStateStatement, converting the enum to its stored string and running the update
 * inside a transaction.
 */
package app.activity.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvafen.core.enums.FileUploadState;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateUploadStateTask implements Callable<Unit> {
    public final ActivityDaoImpl dao;

    public final  FileUploadState state;

    public final  long activityId;

    public UpdateUploadStateTask(
            final ActivityDaoImpl dao,
            final FileUploadState state,
            final long activityId) {
        this.dao = dao;
        this.state = state;
        this.activityId = activityId;
    }

    @Override
    public Unit call() throws Exception {
        final SupportSQLiteStatement __stmt = dao.updateFileUploadStateStatement.acquire();
        int _argIndex = 1;
        // A null state is stored as SQL NULL without calling the converter; any other state is
        // turned into a string by the DAO's converter before binding.
        if (state == null) {
            __stmt.bindNull(_argIndex);
        } else {
            final String _tmp = ActivityDaoImpl.__FileUploadState_toDbString(dao, state);
            __stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The id is always the second placeholder; the statement goes back to the pool in finally
        // whether or not the update succeeds.
        __stmt.bindLong(_argIndex, activityId);
        dao.database.beginTransaction();
        try {
            __stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.updateFileUploadStateStatement.release(__stmt);
        }
    }
}
