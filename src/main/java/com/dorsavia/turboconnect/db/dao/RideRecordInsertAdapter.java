/*
 * Writes a RideRecord as a new row with INSERT OR ABORT, binding the six fields in column order
 * and writing NULL for an absent name, appType, file or bikeSN.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.RideRecord;

public final class RideRecordInsertAdapter extends EntityInsertionAdapter {
  public RideRecordInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, so a record built with id 0 is inserted without a literal
    // zero id, while an id of 7 is inserted as 7; OR ABORT makes a conflict fail the statement.
    return "INSERT OR ABORT INTO `RideRecord` (`id`,`name`,`appType`,`file`,`bikeSN`,`lastTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final Object o) {
    final RideRecord entity = (RideRecord) o;
    statement.bindLong(1, entity.getId());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getAppType() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getAppType());
    }
    if (entity.getFile() == null) {
      statement.bindNull(4);
    } else {
      statement.bindBlob(4, entity.getFile());
    }
    if (entity.getBikeSN() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getBikeSN());
    }
    statement.bindLong(6, entity.getLastTimestamp());
  }
}
