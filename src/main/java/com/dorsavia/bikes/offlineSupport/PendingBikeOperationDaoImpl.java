/*
 * Implements the pending bike operation DAO on a Room database by handing each call to a Callable
 * run through CoroutinesRoom, so every method takes a Continuation and returns Room's coroutine
 * result. The insert and delete-all writes run as transactions and reach back into this object's
 * public database, adapter and statement fields. The read builds a fresh query per call. Rows hold
 * a serial number and a type, with the type stored as its enum name.
 */
package com.dorsavia.bikes.offlineSupport;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PendingBikeOperationDaoImpl implements PendingBikeOperationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PendingBikeOperationEntity> insertAdapter;
    public final DeleteAllStatement deleteAllStatement;

    public PendingBikeOperationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<PendingBikeOperationEntity>(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes an insert that collides with an existing row's unique or
                // primary key overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `PendingBikeOperationEntity` (`serialNumber`,`type`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, PendingBikeOperationEntity entity) {
                // A null serial number is bound as SQL NULL, because bindString rejects null.
                if (entity.getSerialNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSerialNumber());
                }
                // The type is stored by its name.
                statement.bindString(2, entity.getType().name());
            }
        };
        new DeleteOperationStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
    }

    @Override
    public Object insert(PendingBikeOperationEntity operation,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertOperationCallable(PendingBikeOperationDaoImpl.this, operation), continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteAllCallable(PendingBikeOperationDaoImpl.this), continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<PendingBikeOperationEntity>> continuation) {
        // Acquired with zero arguments because the SELECT has no placeholders; GetAllCallable
        // releases it after reading.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PendingBikeOperationEntity", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // false marks this as a read, so no transaction is opened, and the cancellation signal
        // lets a cancelled coroutine stop the query.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new GetAllCallable(PendingBikeOperationDaoImpl.this, query), continuation);
    }
}
