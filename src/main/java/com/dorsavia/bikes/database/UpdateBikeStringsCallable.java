/*
 * Binds a name and a uuid to the DAO's userDefinedNameQuery statement, executes it inside a
 * transaction, and returns Unit. Either string may be null and is then bound as SQL NULL.
 */
package com.dorsavia.bikes.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateBikeStringsCallable implements Callable {
    public final BikeDaoImpl dao;
    public final String name;
    public final String uuid;

    public UpdateBikeStringsCallable(BikeDaoImpl dao, String name, String uuid) {
        this.dao = dao;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final Object call() throws Exception {
        // The bind order follows the placeholder order in the shared statement: name is 1 and
        // uuid is 2. Swapping them writes the wrong columns.
        SupportSQLiteStatement _stmt = dao.userDefinedNameQuery.acquire();
        int _argIndex = 1;
        // A null name is bound as SQL NULL, because bindString takes only a non-null value.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }

        ++_argIndex;
        // The uuid follows the same rule: null becomes SQL NULL in placeholder 2.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }

        // The update commits only if executeUpdateDelete returns normally and
        // setTransactionSuccessful runs. Otherwise endTransaction rolls it back.
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The statement is returned to the DAO after the transaction closes, even when the
            // update throws, so a later call can acquire it again.
            dao.database.endTransaction();
            dao.userDefinedNameQuery.release(_stmt);
        }
    }
}
