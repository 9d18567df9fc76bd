package app.entity;

import androidx.room.b0_2;
import androidx.room.u_2;

/**
 * Removes every ride with no filter. Location rows are not touched here.
 */
public final class DeleteAllRidesQuery extends b0_2 {
    public DeleteAllRidesQuery(u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM Rides";
    }
}
