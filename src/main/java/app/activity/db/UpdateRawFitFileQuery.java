/*
 * Supplies SQL replacing rawFitFile on rows matched by processedFitFileId: placeholder 1 takes the
 * text or NULL, placeholder 2 the id.
 */
package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateRawFitFileQuery extends SharedSQLiteStatement {
  public UpdateRawFitFileQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE CompletedRide SET rawFitFile = ? WHERE processedFitFileId = ?";
    return query;
  }
}
