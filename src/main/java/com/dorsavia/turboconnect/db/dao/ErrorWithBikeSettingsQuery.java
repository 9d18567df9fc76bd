/*
 * Loads error records together with their rule and bike-settings event record, returning one
 * ErrorWithBikeSettings per row in cursor order. The cursor is walked twice. The first pass
 * gathers the keys of related rows into two LongSparseArray maps, and the DAO's relationship
 * fetchers are then called with those maps. The second pass builds each ErrorRecord and wraps it
 * with the objects read back from the maps. Everything runs inside one transaction, so the error
 * rows and the related rows are read from the same state of the database.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.LongSparseArray;

import android.database.Cursor;


import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.db.entity.bikesettings.ErrorWithBikeSettings;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule;
import com.dorsavia.turboconnect.db.entity.error.ErrorRule;
import com.dorsavia.turboconnect.pubsub.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ErrorWithBikeSettingsQuery implements Callable<List<ErrorWithBikeSettings>> {
    public final ErrorRecordDao_Impl dao;

    /**
     * Bound query that must select all fifteen error-record columns. It is released only in
     * finalize(), so it stays usable across repeated calls.
     */
    public final RoomSQLiteQuery _statement;

    public ErrorWithBikeSettingsQuery(ErrorRecordDao_Impl errorRecordDao_Impl,
            RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = errorRecordDao_Impl;
        this._statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Hands the statement back to Room when this object is collected, not after each call.
        this._statement.release();
    }

    @Override
    public final List<ErrorWithBikeSettings> call() throws Exception {
        // The transaction covers both the main query and the relationship fetches, so they all see
        // the same rows.
        this.dao.__db.beginTransaction();
        try {
            // Here the true flag is passed, whereas the plain list query passes false. This cursor
            // is iterated twice, with other queries run in between.
            Cursor query = DBUtil.query(this.dao.__db, this._statement, true);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ruleId");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query,
                        "remoteBikeSettingsId");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "bikeSN");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "category");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "component");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "bitPattern");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query,
                        "userVisibilityInterval");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "occurrences");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "isResolved");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query,
                        "lastOccurrence");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "state");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "syncState");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "origin");
                // These maps go from key to related object and are first filled with null
                // placeholders. LongSparseArray keeps one entry per key, so a key that repeats
                // across rows is stored once.
                LongSparseArray<BikeSettingsEventRecord> longSparseArray = new LongSparseArray<>();
                LongSparseArray<ErrorRule> longSparseArray2 = new LongSparseArray<>();
                // Collect the keys first so the related rows can be fetched in bulk
                while (query.moveToNext()) {
                    // The bike-settings map is keyed by each row's id and the rule map by its
                    // ruleId. The same columns are used again when reading the maps back in the
                    // second pass.
                    longSparseArray.put(query.getLong(columnIndexOrThrow), null);
                    longSparseArray2.put(query.getLong(columnIndexOrThrow2), null);
                }
                // Rewinds to before the first row so that the second moveToNext loop starts again
                // at row zero.
                query.moveToPosition(-1);
                // Both fetchers are called with the collected keys. The objects later read back
                // from these same maps are what gets attached to each row.
                this.dao.__fetchRelationshipBikeSettingsEventRecord(
                        longSparseArray);
                this.dao.__fetchRelationshipErrorRule(
                        longSparseArray2);
                // Each record is built with the same column mapping as the plain ErrorRecord list
                // query.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    long j2 = query.getLong(columnIndexOrThrow2);
                    Long valueOf = query.isNull(columnIndexOrThrow3) ? null
                            : Long.valueOf(query.getLong(columnIndexOrThrow3));
                    String string = query.isNull(columnIndexOrThrow4) ? null
                            : query.getString(columnIndexOrThrow4);
                    String string2 = query.isNull(columnIndexOrThrow5) ? null
                            : query.getString(columnIndexOrThrow5);
                    ArrayList arrayList2 = arrayList;
                    Component component = this.dao.__converters
                            .toComponent(query.isNull(columnIndexOrThrow6) ? null
                                    : query.getString(columnIndexOrThrow6));
                    String string3 = query.isNull(columnIndexOrThrow7) ? null
                            : query.getString(columnIndexOrThrow7);
                    int i = query.getInt(columnIndexOrThrow8);
                    int i2 = query.getInt(columnIndexOrThrow9);
                    boolean z = false;
                    // Any non-zero isResolved value becomes true.
                    if (query.getInt(columnIndexOrThrow10) != 0) {
                        z = true;
                    }
                    // The nesting is ErrorWithBikeSettings(ErrorRecordWithRule(record, rule),
                    // bike-settings record). A key that is missing from a map, or still holds its
                    // placeholder, gives a null related object, since LongSparseArray.get returns
                    // null in both cases.
                    arrayList2.add(new ErrorWithBikeSettings(new ErrorRecordWithRule(
                            new ErrorRecord(j, j2, valueOf, string, string2, component, string3, i,
                                    i2, z, query.getLong(columnIndexOrThrow11),
                                    query.getLong(columnIndexOrThrow12),
                                    this.dao.__converters.toErrorRecordState(
                                            query.getInt(columnIndexOrThrow13)),
                                    ErrorRecordDao_Impl.__SyncState_stringToEnum(
                                            query.getString(columnIndexOrThrow14)),
                                    ErrorRecordDao_Impl.__Origin_stringToEnum(this.dao,
                                            query.getString(columnIndexOrThrow15))),
                            (ErrorRule) longSparseArray2.get(query.getLong(columnIndexOrThrow2))),
                            (BikeSettingsEventRecord) longSparseArray.get(query.getLong(columnIndexOrThrow))));
                    arrayList = arrayList2;
                }
                ArrayList arrayList3 = arrayList;
                // Reached only when both passes succeed. Any throwable skips this line, closes the
                // cursor and leaves the transaction unsuccessful.
                this.dao.__db.setTransactionSuccessful();
                query.close();
                return arrayList3;
            } catch (Throwable th) {
                query.close();
                throw th;
            }
        } finally {
            // Runs on every path and ends the transaction begun at the top of call().
            this.dao.__db.endTransaction();
        }
    }
}
