package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Sets the upload state of rows matched on originalFitFileId; binds state first, then id.
 */
public final class UpdateFileUploadStateQuery extends b0_2 {
  public UpdateFileUploadStateQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    final String query = "UPDATE CompletedRide SET fileUploadState = ? WHERE originalFitFileId = ?";
    return query;
  }
}
