/*
 * Writes a user-to-bike link row with its last-seen time. Because the insert uses OR REPLACE, a
 * row that conflicts on a key replaces the stored row instead of failing.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef;

public final class KnownBikeInsertionAdapter extends EntityInsertionAdapter {
  public KnownBikeInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `UserKnownBikeXRef` (`userId`,`knownBikeId`,`lastSeen`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // The three bindings follow the column order userId, knownBikeId, lastSeen. A null knownBikeId
    // becomes SQL NULL, and lastSeen is always bound as a long.
    UserKnownBikeXRef userKnownBikeXRef = (UserKnownBikeXRef) o;
    statement.bindLong(1, userKnownBikeXRef.getUserId());
    if (userKnownBikeXRef.getKnownBikeId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2,userKnownBikeXRef.getKnownBikeId());
    }
    statement.bindLong(3, userKnownBikeXRef.getLastSeen());
  }
}
