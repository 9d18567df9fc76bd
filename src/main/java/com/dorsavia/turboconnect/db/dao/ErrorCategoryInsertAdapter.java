/*
 * Gives Room the SQL and binding for writing one ErrorCategory row. The numeric id and version
 * take slots 1 and 2, and the string fields take slots 3 to 9.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.error.ErrorCategory;

public final class ErrorCategoryInsertAdapter extends EntityInsertionAdapter {
  public ErrorCategoryInsertAdapter(final RoomDatabase db) {
    super(db);
  }

  // Insert statement for one ErrorCategory row
  @Override
  public final String createQuery() {
    // nullif(?, 0) turns a bound id of 0 into NULL, so a category whose id is 0 never writes the
    // literal 0 into id. Any other id is written as given. Under OR REPLACE, a stored row that
    // conflicts on a unique key is deleted and replaced.
    return "INSERT OR REPLACE INTO `ErrorCategories` (`id`,`version`,`errorPrefix`,`category`,`manufacturer`,`bikeTypes`,`type`,`description`,`bitPatternDescription`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  // Binds the category's fields to the insert statement
  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final ErrorCategory value = (ErrorCategory) o;
    // id and version are primitives and are bound as longs with no null check. Each string after
    // them goes in as NULL or as its value, in the same order as the column list.
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getVersion());
    if (value.getErrorPrefix() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getErrorPrefix());
    }
    if (value.getCategory() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getCategory());
    }
    if (value.getManufacturer() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getManufacturer());
    }
    if (value.getBikeTypes() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getBikeTypes());
    }
    if (value.getType() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getType());
    }
    if (value.getDescription() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.getDescription());
    }
    if (value.getBitPatternDescription() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.getBitPatternDescription());
    }
  }
}
