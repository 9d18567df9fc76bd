/*
 * Holds the compiled delete-by-serial statement that Room reuses across calls; callers acquire it,
 * bind parameter 1 and release it afterward.
 */
package app.bikeservice.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBikeServiceStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM BikeServiceEntity where bikeSN = ?";
    }

    public DeleteBikeServiceStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
