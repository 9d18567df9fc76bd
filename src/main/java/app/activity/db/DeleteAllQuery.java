package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Removes every ride row; the table itself stays in place.
 */
public final class DeleteAllQuery extends b0_2 {
  public DeleteAllQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    final String query = "DELETE FROM CompletedRide";
    return query;
  }
}
