/*
 * Implements OtaInProgressUpdatesDao, which keeps per-bike OTA update progress in the
 * OtaInProgressUpdates table. Writes (insert, update, remove) run as suspending calls inside Room
 * transactions through the adapter and statement fields built in the constructor, all on one
 * RoomDatabase. Reads (get, hasInProgressUpdates) bind the serial number into pooled queries and
 * map only the first cursor row. A null serial is bound as SQL NULL, and in SQL "bikeSN = NULL" is
 * never true, so the queries filtered by bikeSN then match no rows.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class OtaInProgressUpdatesDao_Impl implements OtaInProgressUpdatesDao {
    public final RoomDatabase __db;
    public final OtaInProgressUpdateInsertAdapter __insertAdapterOfOtaInProgressUpdate;
    /**
     * One shared compiled DELETE; remove acquires it and must release it afterwards so later calls
     * can reuse it.
     */
    public final OtaInProgressUpdateDeleteQuery __preparedStmtOfRemove;
    public final OtaInProgressUpdateUpdateAdapter __updateAdapterOfOtaInProgressUpdate;

    public OtaInProgressUpdatesDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertAdapterOfOtaInProgressUpdate = new OtaInProgressUpdateInsertAdapter(db);
        this.__updateAdapterOfOtaInProgressUpdate = new OtaInProgressUpdateUpdateAdapter(db);
        this.__preparedStmtOfRemove = new OtaInProgressUpdateDeleteQuery(db);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    @Override
    public Object insert(final OtaInProgressUpdate otaInProgressUpdate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                OtaInProgressUpdatesDao_Impl.this.__db.beginTransaction();
                try {
                    OtaInProgressUpdatesDao_Impl.this.__insertAdapterOfOtaInProgressUpdate.insert(otaInProgressUpdate);
                    OtaInProgressUpdatesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OtaInProgressUpdatesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final OtaInProgressUpdate otaInProgressUpdate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                OtaInProgressUpdatesDao_Impl.this.__db.beginTransaction();
                try {
                    // handle binds the entity and runs the UPDATE; an update for a serial with no
                    // stored row creates nothing.
                    OtaInProgressUpdatesDao_Impl.this.__updateAdapterOfOtaInProgressUpdate.handle(otaInProgressUpdate);
                    OtaInProgressUpdatesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OtaInProgressUpdatesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object remove(final String bikeSN, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Bound before the transaction begins; the finally block releases it even when the
                // delete throws.
                SupportSQLiteStatement statement = OtaInProgressUpdatesDao_Impl.this.__preparedStmtOfRemove.acquire();
                String serialNumber = bikeSN;
                if (serialNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, serialNumber);
                }
                OtaInProgressUpdatesDao_Impl.this.__db.beginTransaction();
                try {
                    // A serial with no stored row deletes zero rows and still completes normally.
                    statement.executeUpdateDelete();
                    OtaInProgressUpdatesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OtaInProgressUpdatesDao_Impl.this.__db.endTransaction();
                    OtaInProgressUpdatesDao_Impl.this.__preparedStmtOfRemove.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object get(String bikeSN, Continuation<? super OtaInProgressUpdate> continuation) {
        // Acquired and bound before the Callable is handed to Room; the Callable runs it and
        // releases it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM OtaInProgressUpdates WHERE bikeSN = ?", 1);
        if (bikeSN == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bikeSN);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<OtaInProgressUpdate>() {
            @Override
            public OtaInProgressUpdate call() throws Exception {
                OtaInProgressUpdate result = null;
                Cursor cursor = DBUtil.query(OtaInProgressUpdatesDao_Impl.this.__db, query, false);
                try {
                    int bikeSNIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeSN");
                    int firmwareBundleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareBundleId");
                    int stepIndex = CursorUtil.getColumnIndexOrThrow(cursor, "step");
                    int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    // Only the first row is read; when none matches, result stays null and the
                    // call returns null.
                    if (cursor.moveToFirst()) {
                        // Constructor order is bikeSN, firmwareBundleId, step, retryCount,
                        // timestamp; retryCount is read as int, the bundle id and timestamp as
                        // long.
                        OtaInProgressUpdate found = new OtaInProgressUpdate(cursor.isNull(bikeSNIndex) ? null : cursor.getString(bikeSNIndex), cursor.getLong(firmwareBundleIdIndex), cursor.isNull(stepIndex) ? null : cursor.getString(stepIndex), cursor.getInt(retryCountIndex), cursor.getLong(timestampIndex));
                        result = found;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object hasInProgressUpdates(String bikeSN, Continuation<? super Boolean> continuation) {
        // EXISTS yields one row with a single 0 or 1 column, so column 0 of the first row is read:
        // 1 becomes true and 0 becomes false.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM OtaInProgressUpdates WHERE bikeSN = ?)", 1);
        if (bikeSN == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bikeSN);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Boolean result = null;
                Cursor cursor = DBUtil.query(OtaInProgressUpdatesDao_Impl.this.__db, query, false);
                try {
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            result = Boolean.valueOf(value.intValue() != 0);
                        }
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
