/*
 * Room insertion adapter that writes a LocationEntity as one Locations row. The INSERT OR REPLACE
 * form replaces any row that clashes on a unique key. bind fills the five placeholders in the same
 * order as the column list.
 */
package app.entity;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.Instant;

public final class LocationInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public LocationInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Locations` (`id`,`createdAt`,`rideId`,`latitude`,`longitude`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Long epochMillis;
        // Room passes the entity as Object, so a value of any other type fails here with
        // ClassCastException.
        LocationEntity locationEntity = (LocationEntity) obj;
        String id = locationEntity.id;
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, id);
        }
        // The timestamp is stored in the createdAt column as epoch milliseconds. For example, an
        // Instant 1.5 seconds after the epoch is stored as 1500. A null timestamp becomes NULL.
        // RideDaoImpl.observeRides sorts by this number.
        Instant instant = locationEntity.timestamp;
        if (instant != null) {
            epochMillis = Long.valueOf(instant.toEpochMilli());
        } else {
            epochMillis = null;
        }
        if (epochMillis == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindLong(2, epochMillis.longValue());
        }
        String rideId = locationEntity.rideId;
        if (rideId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, rideId);
        }
        // Coordinates are bound without a null check, unlike the three reference fields above.
        supportSQLiteStatement.bindDouble(4, locationEntity.latitude);
        supportSQLiteStatement.bindDouble(5, locationEntity.longitude);
    }
}
