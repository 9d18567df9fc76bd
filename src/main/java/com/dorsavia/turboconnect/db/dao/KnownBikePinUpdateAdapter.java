/*
 * Writes a KnownBikeEntityPin's pin to the KnownBikes row with the same address, as the update
 * adapter that KnownBikesDao_Impl wraps in a transaction; bind fills the three placeholders of
 * createQuery from one item.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.KnownBikeEntityPin;

public final class KnownBikePinUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public KnownBikePinUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `KnownBikes` SET `address` = ?,`pin` = ? WHERE `address` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        KnownBikeEntityPin knownBikeEntityPin = (KnownBikeEntityPin) item;
        if (knownBikeEntityPin.getAddress() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, knownBikeEntityPin.getAddress());
        }
        if (knownBikeEntityPin.getPin() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, knownBikeEntityPin.getPin());
        }
        // Placeholder 3 repeats the address as the WHERE key; a null address binds NULL, and since
        // `address = NULL` is never true in SQL, no row is updated.
        if (knownBikeEntityPin.getAddress() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, knownBikeEntityPin.getAddress());
        }
    }
}
