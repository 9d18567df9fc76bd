/*
 * Writes a KnownBikeEntityModel's family and domain back to the KnownBikes row with the same
 * address, as the update adapter that KnownBikesDao_Impl runs inside a transaction. createQuery
 * gives four placeholders, which bind fills from one item; an item of any other type fails the
 * cast with ClassCastException.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.KnownBikeEntityModel;

public final class KnownBikeModelUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public KnownBikeModelUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `KnownBikes` SET `address` = ?,`family` = ?,`domain` = ? WHERE `address` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
        KnownBikeEntityModel knownBikeEntityModel = (KnownBikeEntityModel) item;
        if (knownBikeEntityModel.getAddress() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, knownBikeEntityModel.getAddress());
        }
        if (knownBikeEntityModel.getFamily() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, knownBikeEntityModel.getFamily());
        }
        if (knownBikeEntityModel.getDomain() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, knownBikeEntityModel.getDomain());
        }
        // Placeholder 4 is the WHERE key, so the address is bound again; it equals the value set
        // in placeholder 1, so the address never changes, and a null address updates nothing
        // because `address = NULL` is never true in SQL.
        if (knownBikeEntityModel.getAddress() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, knownBikeEntityModel.getAddress());
        }
    }
}
