/*
 * Writes SmartControlBikeTypeParams rows through Room. createQuery supplies one INSERT OR REPLACE
 * statement with fourteen placeholders, and bind fills them from a single entity, so the column
 * list and the bind indexes must stay in the same order. SmartControlBikeTypeParamsDao_Impl uses
 * it to insert whole lists inside a transaction.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams;

public final class InsertionAdapter extends EntityInsertionAdapter {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that collides with an existing key or unique value is deleted and
        // the new one is written instead. nullif(?, 0) sends an id of 0 as NULL, which SQLite
        // turns into a fresh rowid when id is the integer primary key, while an id of 5 is stored
        // as 5.
        return "INSERT OR REPLACE INTO `SmartControlBikeTypeParams` (`id`,`fileVersion`,`agileId`,`bikeType`,`correctionFactor`,`estimatedAverageSpeed`,`distance`,`duration`,`batteryCapacity`,`maxCurrentAmpere`,`systemVoltageVolts`,`bikeWeight`,`rollingResistance`,`aeroDragCda`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        SmartControlBikeTypeParams value = (SmartControlBikeTypeParams) o;
        // Index 1 is the id that nullif tests, so an entity that has not been saved yet should
        // carry 0 here.
        statement.bindLong(1, value.getId());
        // Nullable object fields bind NULL explicitly, while the primitive getters from index 5 on
        // cannot be null and bind directly.
        if (value.getFileVersion() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getFileVersion());
        }
        if (value.getAgileId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, value.getAgileId());
        }
        if (value.getBikeType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getBikeType());
        }
        statement.bindDouble(5, value.getCorrectionFactor());
        statement.bindLong(6, value.getEstimatedAverageSpeed());
        statement.bindLong(7, value.getDistance());
        statement.bindLong(8, value.getDuration());
        statement.bindLong(9, value.getBatteryCapacity());
        statement.bindDouble(10, value.getMaxCurrentAmpere());
        statement.bindLong(11, value.getSystemVoltageVolts());
        statement.bindLong(12, value.getBikeWeight());
        statement.bindDouble(13, value.getRollingResistance());
        if (value.getAeroDragCda() == null) {
            statement.bindNull(14);
        } else {
            // The Float is unboxed and widened to double, because the statement only offers
            // bindDouble for floating values.
            statement.bindDouble(14, value.getAeroDragCda().floatValue());
        }
    }
}
