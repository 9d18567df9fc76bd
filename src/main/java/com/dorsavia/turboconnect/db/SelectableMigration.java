/*
 * Applies one of three separate schema steps chosen by migrationSet, so one class serves as three
 * Room migrations. The constructor picks the version pair, and migrate switches on the same value.
 */
package com.dorsavia.turboconnect.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class SelectableMigration extends Migration {

    /**
     * Fixed at construction, it selects both the version pair and the branch taken in migrate.
     */
    public final int migrationSet;

    // 1 -> 25..26, 2 -> 30..31, anything else -> 15..16
    public SelectableMigration(int migrationSet) {
        super(migrationSet == 1 ? 25 : (migrationSet == 2 ? 30 : 15),
                migrationSet == 1 ? 26 : (migrationSet == 2 ? 31 : 16));
        this.migrationSet = migrationSet;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        switch (this.migrationSet) {
            // Set 0 (15 to 16) creates the firmware tables, FirmwareBundles first because
            // FirmwareComponents references it. Deleting a bundle does not cascade here.
            case 0:
                database.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareBundles` (`firmwareBundleId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`firmwareBundleId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareComponents` (`componentId` INTEGER NOT NULL, `firmwareBundleId` INTEGER NOT NULL, `category` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `variant` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `version` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`componentId`, `firmwareBundleId`), FOREIGN KEY(`firmwareBundleId`) REFERENCES `FirmwareBundles`(`firmwareBundleId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // FirmwaresData is keyed on version, category, variant and hardwareVersion
                // together.
                database.execSQL("CREATE TABLE IF NOT EXISTS `FirmwaresData` (`version` TEXT NOT NULL, `category` TEXT NOT NULL, `variant` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `primary_fileName` TEXT NOT NULL, `primary_dataFormat` TEXT NOT NULL, `primary_content` BLOB NOT NULL, `secondary_fileName` TEXT NOT NULL, `secondary_dataFormat` TEXT NOT NULL, `secondary_content` BLOB NOT NULL, PRIMARY KEY(`version`, `category`, `variant`, `hardwareVersion`))");
                break;
            case 1:
                // Set 1 (25 to 26): both columns are NOT NULL, so existing bikes get an empty
                // string.
                database.execSQL("ALTER TABLE `KnownBikes` ADD COLUMN `family` TEXT NOT NULL DEFAULT ''");
                database.execSQL("ALTER TABLE `KnownBikes` ADD COLUMN `domain` TEXT NOT NULL DEFAULT ''");
                break;
            default:
                // Set 2, for example, registers as 30 to 31 and lands here, adding a nullable
                // column to BikeSettingsEvent.
                database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `battery1ChargeLimitActive` INTEGER DEFAULT NULL");
                break;
        }
    }
}
