package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Stores the raw file for rows matching processedFitFileId; binds the file first, then the id.
 */
public final class UpdateRawFitFileQuery extends b0_2 {
  public UpdateRawFitFileQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    final String query = "UPDATE CompletedRide SET rawFitFile = ? WHERE processedFitFileId = ?";
    return query;
  }
}
