package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * SQLite table names are case-insensitive, so RIDES is the same table as Rides.
 */
public final class ClearFitFilePathQuery extends b0_2 {
    public ClearFitFilePathQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE RIDES SET fitFilePath = null WHERE id = ?";
    }
}
