/*
 * Supplies SQL deleting CompletedRide rows matched by processedFitFileId; rows where that column
 * is NULL never match.
 */
package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByProcessedFitFileIdQuery extends SharedSQLiteStatement {
  public DeleteByProcessedFitFileIdQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "DELETE FROM CompletedRide WHERE processedFitFileId = ?";
    return query;
  }
}
