/*
 * Supplies SQL setting fileUploadState on rows matched by originalFitFileId: placeholder 1 takes
 * the state string, placeholder 2 the id.
 */
package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFileUploadStateQuery extends SharedSQLiteStatement {
  public UpdateFileUploadStateQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String query = "UPDATE CompletedRide SET fileUploadState = ? WHERE originalFitFileId = ?";
    return query;
  }
}
