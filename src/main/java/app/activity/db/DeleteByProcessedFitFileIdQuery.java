package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Deletes every row sharing this processedFitFileId, which may be more than one.
 */
public final class DeleteByProcessedFitFileIdQuery extends b0_2 {
  public DeleteByProcessedFitFileIdQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    final String query = "DELETE FROM CompletedRide WHERE processedFitFileId = ?";
    return query;
  }
}
