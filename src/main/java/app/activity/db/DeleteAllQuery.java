/*
 * Supplies the fixed SQL that deletes every CompletedRide row; Room compiles it once and reuses
 * the statement.
 */
package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllQuery extends SharedSQLiteStatement {
  public DeleteAllQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "DELETE FROM CompletedRide";
    return query;
  }
}
