/*
 * Gives Room the SQL and binding for one FirmwareComponent row. Its nested Firmware object is
 * flattened into the id, version, link and description columns of the same row. This adapter uses
 * INSERT OR IGNORE, so a row that conflicts on a unique key is skipped and the stored row is kept.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponent;
import com.dorsavia.turboconnect.model.ota.Firmware;

public final class FirmwareComponentInsertAdapter extends EntityInsertionAdapter {
  public FirmwareComponentInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  // Insert statement for one FirmwareComponent row
  @Override
  public final String createQuery() {
    // A skipped row is not written at all. The component's own fields fill slots 1 to 5, and the
    // firmware fields fill slots 6 to 9.
    return "INSERT OR IGNORE INTO `FirmwareComponents` (`componentId`,`category`,`manufacturer`,`variant`,`type`,`id`,`version`,`link`,`description`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  // Binds the component's fields and its embedded firmware to the insert statement
  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final FirmwareComponent value = (FirmwareComponent) o;
    statement.bindLong(1, value.getComponentId());
    if (value.getCategory() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getCategory());
    }
    if (value.getManufacturer() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getManufacturer());
    }
    if (value.getVariant() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getVariant());
    }
    if (value.getType() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getType());
    }
    // The firmware is fetched once and checked for null before its fields are read, so a component
    // without firmware does not throw. Its id goes in as a long, while version, link and
    // description may each be NULL.
    final Firmware firmware = value.getFirmware();
    if (firmware != null) {
      statement.bindLong(6, firmware.getId());
      if (firmware.getVersion() == null) {
        statement.bindNull(7);
      } else {
        statement.bindString(7, firmware.getVersion());
      }
      if (firmware.getLink() == null) {
        statement.bindNull(8);
      } else {
        statement.bindString(8, firmware.getLink());
      }
      if (firmware.getDescription() == null) {
        statement.bindNull(9);
      } else {
        statement.bindString(9, firmware.getDescription());
      }
    } else {
      // no firmware: the embedded firmware columns 6 to 9 are handled together
      statement.bindNull(6); statement.bindNull(7); statement.bindNull(8); statement.bindNull(9);
    }
  }
}
