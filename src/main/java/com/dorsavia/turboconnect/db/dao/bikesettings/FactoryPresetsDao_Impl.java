/*
 * Implements FactoryPresetsDao on Room with suspend-style methods that pass a Callable and the
 * caller's Continuation to CoroutinesRoom.execute. One RoomDatabase backs a reusable delete
 * statement and an insertion adapter, both built in the constructor, while each read compiles a
 * fresh RoomSQLiteQuery. Writes run inside explicit transactions and reads go through
 * DBUtil.query. Each acquired statement or query is released, and each cursor closed, in a finally
 * block. Every lookup and delete is keyed on the bikeType column.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

public final class FactoryPresetsDao_Impl implements FactoryPresetsDao {
    public final RoomDatabase database;
    /**
     * Reused across deleteFor calls. Each acquire of the shared statement must be paired with a
     * release so the compiled statement can be handed out again.
     */
    public final FactoryPresetDeleteStatement deleteAdapter;
    public final FactoryPresetInsertAdapter insertionAdapter;

    /**
     * Both adapters are created once per DAO so their compiled statements can be reused across
     * calls on the same database.
     */
    public FactoryPresetsDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new FactoryPresetInsertAdapter(database);
        this.deleteAdapter = new FactoryPresetDeleteStatement(database);
    }

    /**
     * An empty list tells Room this DAO needs no type converters, since every column maps to a
     * long, Long or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteFor(final String bikeType, final Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the Callable in its transaction context. The body also
        // opens its own transaction around the delete.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquiring marks the shared statement as in use until the release in the finally
                // block below.
                final SupportSQLiteStatement statement = FactoryPresetsDao_Impl.this.deleteAdapter.acquire();
                final String typeToDelete = bikeType;
                // A null bikeType is bound as SQL NULL, which equals nothing, so deleteFor(null)
                // removes no rows. Any other value removes every preset row with exactly that
                // type.
                if (typeToDelete == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, typeToDelete);
                }
                FactoryPresetsDao_Impl.this.database.beginTransaction();
                try {
                    // The count of deleted rows returned here is discarded, and the method only
                    // signals completion through Unit.
                    statement.executeUpdateDelete();
                    FactoryPresetsDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran, so an exception
                    // from the delete rolls it back. The statement is released after the
                    // transaction ends so later calls can reuse it.
                    FactoryPresetsDao_Impl.this.database.endTransaction();
                    FactoryPresetsDao_Impl.this.deleteAdapter.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getFactoryPresetsFor(final String bikeType, final Continuation<? super List<FactoryPresetRecord>> continuation) {
        // The query is built and bound when the method is called, before execute runs the
        // Callable. The Callable releases it once the cursor has been read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FactoryPresetsRecords WHERE bikeType == ?", 1);
        if (bikeType == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, bikeType);
        }
        // The false flag runs the read outside a transaction. The CancellationSignal lets Room
        // cancel the query when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (Callable)new Callable<List<FactoryPresetRecord>>() {
            @Override
            public List<FactoryPresetRecord> call() throws Exception {
                // The final false means the cursor is read directly rather than first being copied
                // into memory.
                final Cursor cursor = DBUtil.query(FactoryPresetsDao_Impl.this.database, query, false);
                try {
                    // Column positions are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch
                    // fails loudly instead of reading the wrong data.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    final int settingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingType");
                    final int settingNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingName");
                    final int settingDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settingDescription");
                    final int bikeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeType");
                    final int bikeSnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeSN");
                    final int jsonDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "jsonData");
                    // Sizing the list to the row count avoids regrowth. When no rows match, the
                    // method returns an empty list, not null.
                    final ArrayList<FactoryPresetRecord> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(idIndex);
                        Long userId;
                        // Each nullable column is tested with isNull first, so a NULL userId stays
                        // null instead of reading as 0 through getLong.
                        if (cursor.isNull(userIdIndex)) {
                            userId = null;
                        }
                        else {
                            userId = cursor.getLong(userIdIndex);
                        }
                        String settingType;
                        if (cursor.isNull(settingTypeIndex)) {
                            settingType = null;
                        }
                        else {
                            settingType = cursor.getString(settingTypeIndex);
                        }
                        String settingName;
                        if (cursor.isNull(settingNameIndex)) {
                            settingName = null;
                        }
                        else {
                            settingName = cursor.getString(settingNameIndex);
                        }
                        String settingDescription;
                        if (cursor.isNull(settingDescriptionIndex)) {
                            settingDescription = null;
                        }
                        else {
                            settingDescription = cursor.getString(settingDescriptionIndex);
                        }
                        String type;
                        if (cursor.isNull(bikeTypeIndex)) {
                            type = null;
                        }
                        else {
                            type = cursor.getString(bikeTypeIndex);
                        }
                        String bikeSn;
                        if (cursor.isNull(bikeSnIndex)) {
                            bikeSn = null;
                        }
                        else {
                            bikeSn = cursor.getString(bikeSnIndex);
                        }
                        String jsonData = null;
                        if (!cursor.isNull(jsonDataIndex)) {
                            jsonData = cursor.getString(jsonDataIndex);
                        }
                        // The constructor arguments follow the same column order as the insert
                        // adapter's column list.
                        list.add(new FactoryPresetRecord(id, userId, settingType, settingName, settingDescription, type, bikeSn, jsonData));
                    }
                    return list;
                } finally {
                    // Closing the cursor and releasing the query happen even when reading throws,
                    // so the query object is returned to Room's pool either way.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object has(final String bikeType, final Continuation<? super Boolean> continuation) {
        // EXISTS lets the database stop at the first matching row instead of counting or returning
        // them all.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM FactoryPresetsRecords WHERE bikeType == ?)", 1);
        // A null bikeType binds NULL, which matches nothing, so EXISTS yields 0 and the answer is
        // false.
        if (bikeType == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, bikeType);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (Callable)new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor cursor = DBUtil.query(FactoryPresetsDao_Impl.this.database, query, false);
                Boolean value = null;
                boolean exists = false;
                try {
                    Integer count;
                    // EXISTS returns one row holding 0 or 1. For example, two matching rows give
                    // 1, so exists becomes true and value is TRUE, while no match gives 0 and
                    // value is FALSE. value stays null only if the cursor has no row or that
                    // column is NULL.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            count = null;
                        }
                        else {
                            count = cursor.getInt(0);
                        }
                        if (count != null) {
                            if (count != 0) {
                                exists = true;
                            }
                            value = exists;
                        }
                    }
                }
                finally {
                    cursor.close();
                    query.release();
                }
                return value;
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<FactoryPresetRecord> list, final Continuation<? super Unit> continuation) {
        // The whole list goes in as one transaction. If any record throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the records already
        // written. An empty list commits a transaction that writes nothing.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FactoryPresetsDao_Impl.this.database.beginTransaction();
                try {
                    // The adapter binds and runs its INSERT OR REPLACE once per record, reusing
                    // one compiled statement for the whole list.
                    FactoryPresetsDao_Impl.this.insertionAdapter.insert((List)list);
                    FactoryPresetsDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    FactoryPresetsDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
