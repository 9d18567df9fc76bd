/*
 * Writes a list of ride entities through the DAO's upsert adapter inside one transaction.
 */
package app.activity.db;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAllTask implements Callable<Unit> {
    public final ActivityDaoImpl dao;

    public final List<CompletedRideEntity> activities;

    public InsertAllTask(final ActivityDaoImpl dao,
                         final List<CompletedRideEntity> activities) {
        this.dao = dao;
        this.activities = activities;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // The whole list goes through one transaction, so if any row fails,
            // setTransactionSuccessful is skipped and none of the list is committed.
            dao.upsertAdapter.upsert(activities);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
