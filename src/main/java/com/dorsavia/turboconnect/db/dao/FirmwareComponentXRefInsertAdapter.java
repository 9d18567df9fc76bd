/*
 * Gives Room the SQL and binding for one FirmwareComponentDataXRef row, holding the three ids
 * componentId, firmwareDataId and firmwareBundleId.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponentDataXRef;

public final class FirmwareComponentXRefInsertAdapter extends EntityInsertionAdapter {
  public FirmwareComponentXRefInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  // Insert statement for one FirmwareComponentDataXRef row
  @Override
  public final String createQuery() {
    // All three values are primitive ids bound as longs with no null handling. With OR REPLACE, a
    // link that clashes on a unique key replaces the earlier row instead of failing.
    return "INSERT OR REPLACE INTO `FirmwareComponentDataXRef` (`componentId`,`firmwareDataId`,`firmwareBundleId`) VALUES (?,?,?)";
  }

  // Binds the cross reference ids to the insert statement
  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final FirmwareComponentDataXRef value = (FirmwareComponentDataXRef) o;
    statement.bindLong(1, value.getComponentId());
    statement.bindLong(2, value.getFirmwareDataId());
    statement.bindLong(3, value.getFirmwareBundleId());
  }
}
