/*
 * Maps each row of a bound query to a KnownBikeEntitySeen, pairing a KnownBikeEntity with two long
 * values taken from the last two columns. Columns are read by fixed position, so the statement
 * must select exactly this column order. No transaction is opened, and the cursor is closed on
 * every path.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.dorsavia.turboconnect.db.entity.BikeInfoEntity;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntity;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntitySeen;
import com.dorsavia.turboconnect.model.BTEncryptionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class KnownBikeEntitySeenQuery implements Callable<List<KnownBikeEntitySeen>> {
    public final KnownBikesDao_Impl dao;

    public final RoomSQLiteQuery _statement;

    public KnownBikeEntitySeenQuery(KnownBikesDao_Impl knownBikesDao_Impl,
            RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = knownBikesDao_Impl;
        this._statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this._statement.release();
    }

    @Override
    public final List<KnownBikeEntitySeen> call() throws Exception {
        Cursor query = DBUtil.query(this.dao.__db, this._statement, false);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Columns 13 and 14 hold the two longs that are passed to KnownBikeEntitySeen
                // after the entity.
                long j = query.getLong(13);
                long j2 = query.getLong(14);
                // Arguments do not follow column order: first columns 0–3, then a BikeInfoEntity
                // built from 9–12, then columns 4–8. BTEncryptionInfo is built only when at least
                // one of columns 10–12 is non-null. For example, if only column 11 is set, the
                // info object gets nulls for 10 and 12, while if all three are null there is no
                // info object at all. Column 8 is a flag that is true for any non-zero value.
                KnownBikeEntity knownBikeEntity = new KnownBikeEntity(
                        query.isNull(0) ? null : query.getString(0),
                        query.isNull(1) ? null : query.getString(1),
                        query.isNull(2) ? null : query.getString(2),
                        KnownBikesDao_Impl.__BikeType_stringToEnum(this.dao,
                                query.getString(3)),
                        new BikeInfoEntity(
                                this.dao.__converters
                                        .toProtocolEncryptionMethod(query.getInt(9)),
                                (!query.isNull(10) || !query.isNull(11) || !query.isNull(12))
                                        ? new BTEncryptionInfo(
                                        query.isNull(10) ? null : query.getString(10),
                                        query.isNull(11) ? null : query.getString(11),
                                        query.isNull(12) ? null : query.getString(12)) : null),
                        query.isNull(4) ? null : query.getString(4),
                        query.isNull(5) ? null : query.getString(5),
                        KnownBikesDao_Impl.__BikeLockFeatureStatus_stringToEnum(
                                this.dao, query.getString(6)),
                        query.isNull(7) ? null : query.getString(7),
                        query.getInt(8) != 0);
                // Rows are added in cursor order, and an empty result returns an empty list.
                arrayList.add(new KnownBikeEntitySeen(knownBikeEntity, j, j2));
            }
            return arrayList;
        } finally {
            // The cursor is closed whether mapping succeeds or throws.
            query.close();
        }
    }
}
