package com.dorsavia.turboconnect.db.dao.bikesettings;

import a5.y_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord;

import e5.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jc.x_2;

import kotlin.coroutines.Continuation;

public final class FactoryPresetsDao_Impl implements FactoryPresetsDao {
    public final RoomDatabase database;
    public final FactoryPresetDeleteStatement deleteAdapter;
    public final FactoryPresetInsertAdapter insertionAdapter;

    public FactoryPresetsDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new FactoryPresetInsertAdapter(database);
        this.deleteAdapter = new FactoryPresetDeleteStatement(database);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteFor(final String bikeType, final Continuation<? super x_2> continuation) {
        // Runs off the caller's thread; the statement is borrowed from the shared delete adapter
        // and must be handed back in the finally block.
        return y_2.s0(this.database, new Callable<Object>() {
            @Override
            public x_2 call() throws Exception {
                final SupportSQLiteStatement statement = FactoryPresetsDao_Impl.this.deleteAdapter.a();
                final String typeToDelete = bikeType;
                // A null bikeType is bound as NULL, and "bikeType == NULL" is never true in SQL,
                // so nothing is deleted for null.
                if (typeToDelete == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, typeToDelete);
                }
                // The transaction starts after binding; if the update throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back.
                FactoryPresetsDao_Impl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    FactoryPresetsDao_Impl.this.database.setTransactionSuccessful();
                    return x_2.a;
                } finally {
                    FactoryPresetsDao_Impl.this.database.endTransaction();
                    // Releasing after endTransaction lets the shared statement be reused by the
                    // next call even when the delete failed.
                    FactoryPresetsDao_Impl.this.deleteAdapter.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getFactoryPresetsFor(final String bikeType, final Continuation<? super List<FactoryPresetRecord>> continuation) {
        // One placeholder; as with delete, a null bikeType matches no rows and yields an empty
        // list, not every row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.g(1, "SELECT * FROM FactoryPresetsRecords WHERE bikeType == ?");
        if (bikeType == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, bikeType);
        }
        // Reads without a transaction and with a fresh cancellation signal, so a cancelled
        // coroutine can abort the query.
        return y_2.t0(this.database, false, new CancellationSignal(), (Callable)new Callable<List<FactoryPresetRecord>>() {
            @Override
            public List<FactoryPresetRecord> call() throws Exception {
                final Cursor cursor = f1.d_2.G(FactoryPresetsDao_Impl.this.database, query, false);
                try {
                    // Column indexes are looked up by name once, before the loop, so column order
                    // in the table does not matter.
                    final int idIndex = i_2.N(cursor, "id");
                    final int userIdIndex = i_2.N(cursor, "userId");
                    final int settingTypeIndex = i_2.N(cursor, "settingType");
                    final int settingNameIndex = i_2.N(cursor, "settingName");
                    final int settingDescriptionIndex = i_2.N(cursor, "settingDescription");
                    final int bikeTypeIndex = i_2.N(cursor, "bikeType");
                    final int bikeSnIndex = i_2.N(cursor, "bikeSN");
                    final int jsonDataIndex = i_2.N(cursor, "jsonData");
                    // Presized to the row count; an empty result returns an empty list, never
                    // null.
                    final ArrayList<FactoryPresetRecord> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is read without a null check; every other column is nullable and
                        // mapped to null when empty.
                        final long id = cursor.getLong(idIndex);
                        Long userId;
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
                        // Argument order must match the FactoryPresetRecord constructor; swapping
                        // two string fields would compile but silently mix data.
                        list.add(new FactoryPresetRecord(id, userId, settingType, settingName, settingDescription, type, bikeSn, jsonData));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Releasing the query after closing the cursor returns it to the shared pool;
                    // it must not be used afterward.
                    query.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object has(final String bikeType, final Continuation<? super Boolean> continuation) {
        // EXISTS always yields one row holding 0 or 1, so any nonzero count means at least one
        // preset for this bikeType.
        final RoomSQLiteQuery query = RoomSQLiteQuery.g(1, "SELECT EXISTS (SELECT * FROM FactoryPresetsRecords WHERE bikeType == ?)");
        if (bikeType == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, bikeType);
        }
        return y_2.t0(this.database, false, new CancellationSignal(), (Callable)new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor cursor = f1.d_2.G(FactoryPresetsDao_Impl.this.database, query, false);
                // Stays null only if no row or a NULL value comes back, so callers can receive
                // null rather than false.
                Boolean value = null;
                boolean exists = false;
                try {
                    Integer count;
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
                    query.i();
                }
                return value;
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<FactoryPresetRecord> list, final Continuation<? super x_2> continuation) {
        // All records are written in one transaction, so a failure part way through leaves none of
        // the list inserted.
        return y_2.s0(this.database, new Callable<Object>() {
            @Override
            public x_2 call() throws Exception {
                FactoryPresetsDao_Impl.this.database.beginTransaction();
                try {
                    // Rows with an existing id are replaced, per the insert adapter's INSERT OR
                    // REPLACE.
                    FactoryPresetsDao_Impl.this.insertionAdapter.h((List)list);
                    FactoryPresetsDao_Impl.this.database.setTransactionSuccessful();
                    return x_2.a;
                }
                finally {
                    FactoryPresetsDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
