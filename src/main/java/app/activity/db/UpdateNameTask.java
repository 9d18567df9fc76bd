/*
 * Sets a nullable name on the row matched by activityId, using the DAO's pooled statement
 * updateRawFitFileStatement with name bound first and the id second, and runs the update inside a
 * transaction.
 */
package app.activity.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateNameTask implements Callable<Unit> {
    public final ActivityDaoImpl dao;

    public final  String name;

    public final  long activityId;

    public UpdateNameTask(
            final ActivityDaoImpl dao,
            final  String name,
            final long activityId) {
        this.dao = dao;
        this.name = name;
        this.activityId = activityId;
    }

    @Override
    public Unit call() throws Exception {
        final SupportSQLiteStatement __stmt = dao.updateRawFitFileStatement.acquire();
        int _argIndex = 1;
        // A null name is bound with bindNull so the column is written as SQL NULL instead of
        // passing null to bindString.
        if (name == null) {
            __stmt.bindNull(_argIndex);
        } else {
            __stmt.bindString(_argIndex, name);
        }
        // Index 2 must be the id placeholder; binding in the other order would put the id into the
        // name slot.
        _argIndex = 2;
        __stmt.bindLong(_argIndex, activityId);
        dao.database.beginTransaction();
        try {
            __stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.updateRawFitFileStatement.release(__stmt);
        }
    }
}
