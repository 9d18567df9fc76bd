/*
 * Overwrites existing SmartControlBikeTypeParams rows in place through Room. createQuery gives one
 * UPDATE that sets every column of the row whose id matches, and bind fills its fifteen
 * placeholders from a single entity. SmartControlBikeTypeParamsDao_Impl.update drives it through
 * handleMultiple, once per list element.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.SmartControlBikeTypeParams;

public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public UpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT stops this statement on a constraint violation and raises an error, which makes
        // the DAO's transaction roll back. Unlike the insert there is no nullif, so an id of 0
        // matches only a row stored with id 0.
        return "UPDATE OR ABORT `SmartControlBikeTypeParams` SET `id` = ?,`fileVersion` = ?,`agileId` = ?,`bikeType` = ?,`correctionFactor` = ?,`estimatedAverageSpeed` = ?,`distance` = ?,`duration` = ?,`batteryCapacity` = ?,`maxCurrentAmpere` = ?,`systemVoltageVolts` = ?,`bikeWeight` = ?,`rollingResistance` = ?,`aeroDragCda` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        SmartControlBikeTypeParams value = (SmartControlBikeTypeParams) o;
        // Indexes 1 to 14 mirror InsertionAdapter's binding, so a column change must be made in
        // both places.
        statement.bindLong(1, value.getId());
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
            statement.bindDouble(14, value.getAeroDragCda().floatValue());
        }
        // The id is bound a second time for the WHERE clause. Because SET id receives the same
        // value, the key never changes: an id of 7 updates row 7 and leaves it as 7.
        statement.bindLong(15, value.getId());
    }
}
