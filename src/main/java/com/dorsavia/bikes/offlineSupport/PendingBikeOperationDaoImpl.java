package com.dorsavia.bikes.offlineSupport;

import a5.y_2;

import android.os.CancellationSignal;

import androidx.activity.m_2;
import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.room.z_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import mc.c_2;

/**
 * Each write runs in its own transaction; the read builds its query fresh on every call.
 */
public final class PendingBikeOperationDaoImpl implements PendingBikeOperationDao {
    public final RoomDatabase database;
    public final h_2 insertAdapter;
    public final DeleteAllStatement deleteAllStatement;

    public PendingBikeOperationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new h_2(database, 1) {
            @Override
            public final String b() {
                // REPLACE means a row whose primary key already exists is overwritten, not
                // duplicated.
                return "INSERT OR REPLACE INTO `PendingBikeOperationEntity` (`serialNumber`,`type`) VALUES (?,?)";
            }

            @Override
            public final void d(SupportSQLiteStatement statement, Object o) {
                PendingBikeOperationEntity entity = (PendingBikeOperationEntity) o;
                // A null serial number is bound as SQL NULL, not as an empty string.
                if (entity.serialNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.serialNumber);
                }
                // A type of 0 stands for no type; other values map to an enum ordinal
                final int type = entity.type;
                // Type 0 is written as NULL, so reading it back gives 0 again.
                if (type == 0) {
                    statement.bindNull(2);
                } else {
                    final int ordinal = androidx.compose.animation.core.g_2.c(type);
                    final String typeName;
                    // Only two ordinals have a stored name; any other value throws here, inside
                    // the insert, and the transaction is left uncommitted.
                    if (ordinal == 0) {
                        typeName = "Rename";
                    } else if (ordinal == 1) {
                        typeName = "Remove";
                    } else {
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                .concat(m_2.r(type)));
                    }
                    statement.bindString(2, typeName);
                }
            }
        };
        // The statement built here is not kept in a field.
        new DeleteOperationStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
    }

    @Override
    public Object insert(PendingBikeOperationEntity operation,
            InsertOperationContinuation continuation) {
        // Runs the insert off the caller's thread and completes the continuation with the result.
        return y_2.s0(database, new InsertOperationCallable(PendingBikeOperationDaoImpl.this, operation), continuation);
    }

    @Override
    public Object deleteAll(c_2 continuation) {
        return y_2.s0(database, new DeleteAllCallable(PendingBikeOperationDaoImpl.this), continuation);
    }

    @Override
    public Object getAll(c_2 continuation) {
        // The zero passed here matches the query, which has no bind arguments.
        final z_2 query = z_2.g(0, "SELECT * FROM PendingBikeOperationEntity");
        // Lets a cancelled coroutine abort the running query.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return y_2.t0(database, false, cancellationSignal, new GetAllCallable(PendingBikeOperationDaoImpl.this, query), continuation);
    }
}
