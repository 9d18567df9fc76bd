/*
 * Runs a bound Room statement and turns each result row into an ErrorRecord, returning them as a
 * list in cursor order. The owning ErrorRecordDao_Impl supplies the database, the type converters
 * and the enum parsers, and this class maps columns to constructor arguments. The read happens
 * inside a database transaction. The statement stays bound to this object until it is finalized,
 * so call() can be invoked more than once.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.pubsub.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ErrorRecordListQuery implements Callable<List<ErrorRecord>> {
    public final ErrorRecordDao_Impl dao;

    /**
     * Bound query whose result set must contain every column named in call(). This object owns it
     * and releases it only in finalize().
     */
    public final RoomSQLiteQuery _statement;

    public ErrorRecordListQuery(ErrorRecordDao_Impl errorRecordDao_Impl,
            RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = errorRecordDao_Impl;
        this._statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Releasing here, instead of at the end of call(), keeps the statement usable for every
        // call made before the object is collected.
        this._statement.release();
    }

    @Override
    public final List<ErrorRecord> call() throws Exception {
        // The work runs in a transaction, so all rows come from one read. setTransactionSuccessful
        // is reached only when every row maps. endTransaction in the finally block closes the
        // transaction on both the success and the failure path.
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this._statement, false);
            try {
                // Columns are found by name, so the statement may select them in any order. A
                // missing column makes getColumnIndexOrThrow throw before any row is read.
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
                // The list is sized to the row count, and an empty result gives an empty list, not
                // null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    long j2 = query.getLong(columnIndexOrThrow2);
                    // Only these five columns are checked for null, and a SQL NULL becomes a Java
                    // null. The other columns are read as primitives.
                    Long valueOf = query.isNull(columnIndexOrThrow3) ? null
                            : Long.valueOf(query.getLong(columnIndexOrThrow3));
                    String string = query.isNull(columnIndexOrThrow4) ? null
                            : query.getString(columnIndexOrThrow4);
                    String string2 = query.isNull(columnIndexOrThrow5) ? null
                            : query.getString(columnIndexOrThrow5);
                    ArrayList arrayList2 = arrayList;
                    // The component text, or null, is passed to the DAO's converter to get a
                    // Component instead of being looked up as an enum directly.
                    Component component = this.dao.__converters
                            .toComponent(query.isNull(columnIndexOrThrow6) ? null
                                    : query.getString(columnIndexOrThrow6));
                    String string3 = query.isNull(columnIndexOrThrow7) ? null
                            : query.getString(columnIndexOrThrow7);
                    int i = query.getInt(columnIndexOrThrow8);
                    int i2 = query.getInt(columnIndexOrThrow9);
                    boolean z = false;
                    // SQLite has no boolean type, so any non-zero integer such as 1 or 2 maps to
                    // true and only 0 maps to false.
                    if (query.getInt(columnIndexOrThrow10) != 0) {
                        z = true;
                    }
                    // Arguments follow the ErrorRecord constructor, not column-index order. state
                    // is an integer decoded by the converter, while syncState and origin are
                    // strings parsed by the DAO's enum helpers.
                    arrayList2.add(new ErrorRecord(j, j2, valueOf, string, string2, component,
                            string3, i, i2, z, query.getLong(columnIndexOrThrow11),
                            query.getLong(columnIndexOrThrow12),
                            this.dao.__converters
                                    .toErrorRecordState(query.getInt(columnIndexOrThrow13)),
                            ErrorRecordDao_Impl.__SyncState_stringToEnum(
                                    query.getString(columnIndexOrThrow14)),
                            ErrorRecordDao_Impl.__Origin_stringToEnum(this.dao,
                                    query.getString(columnIndexOrThrow15))));
                    arrayList = arrayList2;
                }
                ArrayList arrayList3 = arrayList;
                // This is marked successful only after the loop finishes. If any row fails to map,
                // this line is skipped and the transaction ends unsuccessfully.
                this.dao.__db.setTransactionSuccessful();
                query.close();
                return arrayList3;
            } catch (Throwable th) {
                // The cursor is closed on failure too, and the original throwable is then rethrown
                // unchanged.
                query.close();
                throw th;
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
