/*
 * Moves the database from schema 17 to 18 by rebuilding KnownBikes under a fresh definition keyed
 * on address, with pin, hmiSN, hmiHW and key nullable. It then runs the helper's post-migration
 * hook.
 */
package com.dorsavia.turboconnect.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class KnownBikesMigration extends Migration {
    public final Migration17To18 migration;


    public KnownBikesMigration() {
        super(17, 18);
        this.migration = new Migration17To18();
    }


    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_KnownBikes` (`address` TEXT NOT NULL, `name` TEXT NOT NULL, `bikeSN` TEXT NOT NULL, `bikeType` TEXT NOT NULL, `pin` TEXT, `protocolEncryptionMethod` INTEGER NOT NULL, `hmiSN` TEXT, `hmiHW` TEXT, `key` TEXT, PRIMARY KEY(`address`))");
        // The copy names every column of the new table, so the old table must already have all
        // nine. The drop and rename come only after the copy.
        database.execSQL("INSERT INTO `_new_KnownBikes` (`address`,`name`,`bikeSN`,`bikeType`,`pin`,`protocolEncryptionMethod`,`hmiSN`,`hmiHW`,`key`) SELECT `address`,`name`,`bikeSN`,`bikeType`,`pin`,`protocolEncryptionMethod`,`hmiSN`,`hmiHW`,`key` FROM `KnownBikes`");
        database.execSQL("DROP TABLE `KnownBikes`");
        database.execSQL("ALTER TABLE `_new_KnownBikes` RENAME TO `KnownBikes`");
        migration.onPostMigrate(database);
    }
}
