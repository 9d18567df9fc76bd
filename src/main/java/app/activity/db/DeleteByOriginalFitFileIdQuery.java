package app.activity.db;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Deletes the single row keyed on originalFitFileId; no match removes nothing.
 */
public final class DeleteByOriginalFitFileIdQuery extends b0_2 {
  public DeleteByOriginalFitFileIdQuery(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    final String query = "DELETE FROM CompletedRide WHERE originalFitFileId = ?";
    return query;
  }
}
