/*
 * Writes a user row, together with its flattened access-token fields, into Users using INSERT OR
 * REPLACE.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.AccessToken;
import com.dorsavia.turboconnect.db.entity.User;

public final class UserInsertionAdapter extends EntityInsertionAdapter {
  public UserInsertionAdapter(RoomDatabase database) {
    // the second argument selects the adapter kind: 1 for inserts, 0 for deletes and updates
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key makes SQLite choose
    // a new id. Any other id, such as 42, is written as given and replaces any existing row with
    // id 42.
    return "INSERT OR REPLACE INTO `Users` (`id`,`email`,`accessToken`,`issuedAt`,`expiresAt`,`tokenType`,`tokenScope`,`refreshToken`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // The bindings follow the column list: id and email, then the seven token columns at positions
    // 3 to 9.
    User user = (User) o;
    statement.bindLong(1, user.getId());
    if (user.getEmail() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, user.getEmail());
    }
    AccessToken token = user.getToken();
    // Token fields are copied one by one, and nullable strings become SQL NULL.
    if (token != null ) {
      if (token.getAccessToken() == null) {
        statement.bindNull(3);
      } else {
        statement.bindString(3, token.getAccessToken());
      }
      statement.bindLong(4, token.getIssuedAt());
      statement.bindLong(5, token.getExpiresAt());
      if (token.getTokenType() == null) {
        statement.bindNull(6);
      } else {
        statement.bindString(6, token.getTokenType());
      }
      if (token.getTokenScope() == null) {
        statement.bindNull(7);
      } else {
        statement.bindString(7, token.getTokenScope());
      }
      if (token.getRefreshToken() == null) {
        statement.bindNull(8);
      } else {
        statement.bindString(8, token.getRefreshToken());
      }
      statement.bindLong(9, token.getLastUpdated());
    } else {
      // With no token, all seven token columns, including the numeric ones, are set to NULL.
      statement.bindNull(3);
      statement.bindNull(4);
      statement.bindNull(5);
      statement.bindNull(6);
      statement.bindNull(7);
      statement.bindNull(8);
      statement.bindNull(9);
    }
  }
}
