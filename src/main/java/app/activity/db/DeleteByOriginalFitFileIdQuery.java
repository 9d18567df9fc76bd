/*
 * Supplies SQL deleting CompletedRide rows whose originalFitFileId equals its single placeholder,
 * which must be bound before executing.
 */
package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByOriginalFitFileIdQuery extends SharedSQLiteStatement {
  public DeleteByOriginalFitFileIdQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "DELETE FROM CompletedRide WHERE originalFitFileId = ?";
    return query;
  }
}
