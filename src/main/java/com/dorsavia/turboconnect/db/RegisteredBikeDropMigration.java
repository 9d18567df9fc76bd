/*
 * Moves the database from schema 26 to 27: it drops RegisteredBike, adds lockFeatureStatus to
 * KnownBikes, then runs the helper's hook.
 */
package com.dorsavia.turboconnect.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class RegisteredBikeDropMigration extends Migration {
    public final Migration26To27 migration;


    public RegisteredBikeDropMigration() {
        super(26, 27);
        this.migration = new Migration26To27();
    }


    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `RegisteredBike`");
        // An added NOT NULL column needs a default, so every existing bike reads 'NOT_SUPPORTED'.
        database.execSQL("ALTER TABLE `KnownBikes` ADD COLUMN `lockFeatureStatus` TEXT NOT NULL DEFAULT 'NOT_SUPPORTED'");
        migration.onPostMigrate(database);
    }
}
