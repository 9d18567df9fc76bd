/*
 * Binds a BikeSettingsXRefError link into a two-column insert, with the settings event id in the
 * first placeholder and the error id in the second. Because of OR ABORT, a constraint conflict
 * makes the insert fail with an error rather than replace a row.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError;

public final class BikeSettingsXRefErrorInsertionAdapter extends EntityInsertionAdapter {

  public BikeSettingsXRefErrorInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `BikeSettingsXRefError` (`bikeSettingsEventId`,`errorId`) VALUES (?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    BikeSettingsXRefError entity = (BikeSettingsXRefError) o;
    statement.bindLong(1, entity.getBikeSettingsEventId());
    statement.bindLong(2, entity.getErrorId());
  }
}
