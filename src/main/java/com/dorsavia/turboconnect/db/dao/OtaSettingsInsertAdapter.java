/*
 * Turns an OtaSettings entity into one INSERT OR REPLACE row. createQuery supplies the SQL with
 * twenty placeholders, and bind fills them from the entity's getters in the same column order,
 * writing NULL for absent nullable values. OtaSettingsDao_Impl calls insert on it once per saved
 * entity, inside a transaction.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.OtaSettings;

public final class OtaSettingsInsertAdapter extends EntityInsertionAdapter {
  public OtaSettingsInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE means that a new row conflicting with an existing one on a unique or primary key
    // deletes the old row and inserts this one, so saving again overwrites instead of failing.
    return "INSERT OR REPLACE INTO `OtaSettings` (`bikeSN`,`firmwareBundleId`,`hmiHardwareVersion`,`hmiFirmwareVersion`,`autoOff`,`batteryModel`,`batteryMcuType`,`batteryFirmwareVersion`,`motorId`,`motorFirmwareVersion`,`accelerationResponse`,`cadenceControl`,`profileScalingEco`,`profileScalingTrail`,`profileScalingTurbo`,`profileScalingSmart`,`currentScalingEco`,`currentScalingTrail`,`currentScalingTurbo`,`currentScalingSmart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object o) {
    // Room passes the entity as Object; a value of any other type would throw ClassCastException
    // here.
    final OtaSettings entity = (OtaSettings) o;
    // Placeholder indices are 1-based and follow the column list in createQuery, so adding or
    // moving a column means changing both lists together.
    if (entity.getBikeSN() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getBikeSN());
    }
    statement.bindLong(2, entity.getFirmwareBundleId());
    if (entity.getHmiHardwareVersion() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getHmiHardwareVersion());
    }
    if (entity.getHmiFirmwareVersion() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getHmiFirmwareVersion());
    }
    final Integer _tmp;
    if (entity.getAutoOff() == null) {
      _tmp = null;
    } else {
      // Boolean autoOff is stored as 1 or 0, and null stays NULL, matching how
      // OtaSettingsDao_Impl.get reads it back.
      _tmp = entity.getAutoOff() ? 1 : 0;
    }
    if (_tmp == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, _tmp);
    }
    if (entity.getBatteryModel() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getBatteryModel());
    }
    if (entity.getBatteryMcuType() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getBatteryMcuType());
    }
    if (entity.getBatteryFirmwareVersion() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getBatteryFirmwareVersion());
    }
    if (entity.getMotorId() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getMotorId());
    }
    if (entity.getMotorFirmwareVersion() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getMotorFirmwareVersion());
    }
    if (entity.getAccelerationResponse() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.getAccelerationResponse());
    }
    if (entity.getCadenceControl() == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, entity.getCadenceControl());
    }
    // The scaling values are primitives, so they are bound directly with no null branch.
    statement.bindLong(13, entity.getProfileScalingEco());
    statement.bindLong(14, entity.getProfileScalingTrail());
    statement.bindLong(15, entity.getProfileScalingTurbo());
    statement.bindLong(16, entity.getProfileScalingSmart());
    statement.bindLong(17, entity.getCurrentScalingEco());
    statement.bindLong(18, entity.getCurrentScalingTrail());
    statement.bindLong(19, entity.getCurrentScalingTurbo());
    statement.bindLong(20, entity.getCurrentScalingSmart());
  }
}
