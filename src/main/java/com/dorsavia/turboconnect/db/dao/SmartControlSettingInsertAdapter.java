/*
 * Writes one SmartControlSetting as an INSERT OR REPLACE into SmartControlSettings. createQuery
 * lists eighteen columns, and bind fills the placeholders in that same order. The two nested
 * parameter objects are flattened into placeholders 7 to 18. The reading query in
 * SmartControlSettingDao_Impl rebuilds those objects from the same flat columns, so both sides
 * must keep the same column mapping.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.SmartControlGenericParams;
import com.dorsavia.turboconnect.db.entity.SmartControlHeartRateParams;
import com.dorsavia.turboconnect.db.entity.SmartControlSetting;

public final class SmartControlSettingInsertAdapter extends EntityInsertionAdapter {
  public SmartControlSettingInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE means a row that conflicts with the table's unique constraints is replaced
    // instead of failing the insert.
    return "INSERT OR REPLACE INTO `SmartControlSettings` (`fileVersion`,`lastUpdatedInSeconds`,`info`,`description`,`version`,`expirationInterval`,`computingInterval`,`timeSliderMaxValue`,`distanceSliderMaxValue`,`movingAverageInterval`,`increaseStep`,`decreaseStep`,`increaseInterval`,`decreaseInterval`,`increaseResponseInterval`,`decreaseResponseInterval`,`topAbsoluteDeviationDecrease`,`restartInterval`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    final SmartControlSetting entity = (SmartControlSetting) o;
    // The text columns fileVersion, info, description and version each get NULL or their string.
    if (entity.getFileVersion() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getFileVersion());
    }
    // The two long fields are bound directly, with no null branch.
    statement.bindLong(2, entity.getLastUpdatedInSeconds());
    if (entity.getInfo() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getInfo());
    }
    if (entity.getDescription() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getDescription());
    }
    if (entity.getVersion() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getVersion());
    }
    statement.bindLong(6, entity.getExpirationInterval());
    final SmartControlGenericParams _tmpGenericParams = entity.getGenericParams();
    // When the generic params are absent, placeholders 7 to 9 all become NULL instead of being
    // skipped. The reader later reads these columns with getInt and getLong.
    if (_tmpGenericParams != null) {
      statement.bindLong(7, _tmpGenericParams.getComputingInterval());
      statement.bindLong(8, _tmpGenericParams.getTimeSliderMaxValue());
      statement.bindLong(9, _tmpGenericParams.getDistanceSliderMaxValue());
    } else {
      statement.bindNull(7);
      statement.bindNull(8);
      statement.bindNull(9);
    }
    final SmartControlHeartRateParams _tmpHeartRateParams = entity.getHeartRateParams();
    // The nine heart-rate values fill placeholders 10 to 18, in the order the reader passes them
    // to the SmartControlHeartRateParams constructor. For example, restartInterval goes to
    // placeholder 18 and is read back from cursor index 11.
    if (_tmpHeartRateParams != null) {
      statement.bindLong(10, _tmpHeartRateParams.getMovingAverageInterval());
      statement.bindLong(11, _tmpHeartRateParams.getIncreaseStep());
      statement.bindLong(12, _tmpHeartRateParams.getDecreaseStep());
      statement.bindLong(13, _tmpHeartRateParams.getIncreaseInterval());
      statement.bindLong(14, _tmpHeartRateParams.getDecreaseInterval());
      statement.bindLong(15, _tmpHeartRateParams.getIncreaseResponseInterval());
      statement.bindLong(16, _tmpHeartRateParams.getDecreaseResponseInterval());
      statement.bindLong(17, _tmpHeartRateParams.getTopAbsoluteDeviationDecrease());
      statement.bindLong(18, _tmpHeartRateParams.getRestartInterval());
    } else {
      // An absent heart-rate object leaves all nine columns NULL.
      statement.bindNull(10);
      statement.bindNull(11);
      statement.bindNull(12);
      statement.bindNull(13);
      statement.bindNull(14);
      statement.bindNull(15);
      statement.bindNull(16);
      statement.bindNull(17);
      statement.bindNull(18);
    }
  }
}
