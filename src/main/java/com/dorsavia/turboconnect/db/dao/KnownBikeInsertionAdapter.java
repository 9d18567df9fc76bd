package com.dorsavia.turboconnect.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.h_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.UserKnownBikeXRef;

public final class KnownBikeInsertionAdapter extends h_2 {
  public KnownBikeInsertionAdapter(RoomDatabase database) {
    super(database, 1);
  }

  @Override
  public final String b() {
    // When a conflict hits the table's key, the old row is replaced, which effectively updates
    // lastSeen.
    return "INSERT OR REPLACE INTO `UserKnownBikeXRef` (`userId`,`knownBikeId`,`lastSeen`) VALUES (?,?,?)";
  }

  @Override
  public final void d(SupportSQLiteStatement statement, Object o) {
    UserKnownBikeXRef userKnownBikeXRef = (UserKnownBikeXRef) o;
    statement.bindLong(1, userKnownBikeXRef.getUserId());
    if (userKnownBikeXRef.getKnownBikeId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2,userKnownBikeXRef.getKnownBikeId());
    }
    // lastSeen is always bound as a long, so a link can never have a NULL lastSeen.
    statement.bindLong(3, userKnownBikeXRef.getLastSeen());
  }
}
