package data.errorevents;

import androidx.room.RoomDatabase;
import androidx.room.b0_2;

/**
 * Shared delete statement; callers acquire it and must release it after use.
 */
public final class DeleteQuery extends b0_2 {
    public DeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM BikeErrorEvents WHERE id = ?";
    }
}
