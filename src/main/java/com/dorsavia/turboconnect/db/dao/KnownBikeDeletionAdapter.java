/*
 * Deletes one user-to-bike link row that matches both the user id and the known bike id of the
 * given UserKnownBikeXRef.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef;

public final class KnownBikeDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public KnownBikeDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `UserKnownBikeXRef` WHERE `userId` = ? AND `knownBikeId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // Placeholders are 1-based and follow the order of the ? marks in the query. A null
    // knownBikeId is bound as SQL NULL.
    UserKnownBikeXRef userKnownBikeXRef = (UserKnownBikeXRef) o;
    statement.bindLong(1, userKnownBikeXRef.getUserId());
    if (userKnownBikeXRef.getKnownBikeId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2,userKnownBikeXRef.getKnownBikeId());
    }
  }
}
