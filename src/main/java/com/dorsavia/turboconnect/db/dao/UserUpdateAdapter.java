/*
 * Rewrites every column of an existing user row, matched by the user's id, using UPDATE OR ABORT.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.AccessToken;
import com.dorsavia.turboconnect.db.entity.User;

public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public UserUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR ABORT means a constraint violation stops this statement and undoes its changes. An id
    // that matches no row updates nothing and raises no error.
    return "UPDATE OR ABORT `Users` SET `id` = ?,`email` = ?,`accessToken` = ?,`issuedAt` = ?,`expiresAt` = ?,`tokenType` = ?,`tokenScope` = ?,`refreshToken` = ?,`lastUpdated` = ? WHERE `id` = ?";
  }
  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // Placeholders 1 to 9 set the new values in column order, and placeholder 10 is the WHERE id.
    User user = (User) o;
    statement.bindLong(1, user.getId());
    if (user.getEmail() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, user.getEmail());
    }
    AccessToken token = user.getToken();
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
      // With no token, all seven token columns are cleared to NULL.
      statement.bindNull(3);
      statement.bindNull(4);
      statement.bindNull(5);
      statement.bindNull(6);
      statement.bindNull(7);
      statement.bindNull(8);
      statement.bindNull(9);
    }
    // The same id is bound again for the WHERE clause. The row is found by its current id, and the
    // id column is set to that same value, so it never changes.
    statement.bindLong(10, user.getId());
  }
}
