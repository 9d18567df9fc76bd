/*
 * Shared UPDATE that writes the bound JSON text into bikeSettingsJson on every active ride;
 * updateBikeSettingsJson runs it.
 */
package app.entity;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateBikeSettingsJsonQuery extends SharedSQLiteStatement {
    public UpdateBikeSettingsJsonQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Rides SET bikeSettingsJson = ? WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\")";
    }
}
