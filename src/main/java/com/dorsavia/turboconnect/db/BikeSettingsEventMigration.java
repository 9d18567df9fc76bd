/*
 * Moves the database from schema 20 to 21. It widens BikeSettingsEvent with new columns and adds a
 * cross-reference table linking firmware components, data and bundles. It also rebuilds
 * FirmwareComponents and FirmwaresData with new keys, using the create, copy, drop and rename
 * sequence SQLite needs for such changes. The statements run in order, and the helper's
 * onPostMigrate runs last, once every table has its final name.
 */
package com.dorsavia.turboconnect.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class BikeSettingsEventMigration extends Migration {
    /**
     * Helper created once per instance. Its onPostMigrate hook runs after all schema statements.
     */
    public final Migration20To21 migration;


    public BikeSettingsEventMigration() {
        super(20, 21);
        this.migration = new Migration20To21();
    }


    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // SQLite accepts an added NOT NULL column only with a non-null default, so existing rows
        // get bike_settings_id 0. The later columns are nullable and stay NULL on old rows.
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `bike_settings_id` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `description` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `motorMaxSpeedLimit` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `overBoost` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `hmiScreenBrightness` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `motorUpdated` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `batteryUpdated` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `extBatteryUpdated` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `remoteUpdated` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `BikeSettingsEvent` ADD COLUMN `hmiUpdated` INTEGER DEFAULT NULL");
        // Each row links one component, one firmware data entry and one bundle. The three-part key
        // blocks duplicate links, and deleting a bundle or a component cascades to its links.
        database.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareComponentDataXRef` (`componentId` INTEGER NOT NULL, `firmwareDataId` INTEGER NOT NULL, `firmwareBundleId` INTEGER NOT NULL, PRIMARY KEY(`componentId`, `firmwareDataId`, `firmwareBundleId`), FOREIGN KEY(`firmwareBundleId`) REFERENCES `FirmwareBundles`(`firmwareBundleId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`componentId`) REFERENCES `FirmwareComponents`(`componentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One index per column speeds lookups and cascade deletes that filter on a single id.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_componentId` ON `FirmwareComponentDataXRef` (`componentId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_firmwareDataId` ON `FirmwareComponentDataXRef` (`firmwareDataId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_firmwareBundleId` ON `FirmwareComponentDataXRef` (`firmwareBundleId`)");
        // The rebuilt FirmwareComponents drops firmwareBundleId and is keyed on componentId alone.
        // The bundle link now lives in the cross-reference table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_FirmwareComponents` (`componentId` INTEGER NOT NULL, `category` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `variant` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `version` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`componentId`))");
        // The copy runs before the drop and keeps every column except firmwareBundleId. The rename
        // then restores the name that the cross-reference foreign key points at.
        database.execSQL("INSERT INTO `_new_FirmwareComponents` (`componentId`,`category`,`manufacturer`,`variant`,`type`,`id`,`version`,`link`,`description`) SELECT `componentId`,`category`,`manufacturer`,`variant`,`type`,`id`,`version`,`link`,`description` FROM `FirmwareComponents`");
        database.execSQL("DROP TABLE `FirmwareComponents`");
        database.execSQL("ALTER TABLE `_new_FirmwareComponents` RENAME TO `FirmwareComponents`");
        // FirmwaresData gains an integer id as its primary key, in place of the old four-column
        // key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_FirmwaresData` (`id` INTEGER NOT NULL DEFAULT 0, `version` TEXT NOT NULL, `category` TEXT NOT NULL, `variant` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `primary_fileName` TEXT NOT NULL, `primary_dataFormat` TEXT NOT NULL, `primary_content` BLOB NOT NULL, `secondary_fileName` TEXT NOT NULL, `secondary_dataFormat` TEXT NOT NULL, `secondary_content` BLOB NOT NULL, PRIMARY KEY(`id`))");
        // id is left out of the copy list, so copied rows take no id value from the old table.
        database.execSQL("INSERT INTO `_new_FirmwaresData` (`version`,`category`,`variant`,`hardwareVersion`,`primary_fileName`,`primary_dataFormat`,`primary_content`,`secondary_fileName`,`secondary_dataFormat`,`secondary_content`) SELECT `version`,`category`,`variant`,`hardwareVersion`,`primary_fileName`,`primary_dataFormat`,`primary_content`,`secondary_fileName`,`secondary_dataFormat`,`secondary_content` FROM `FirmwaresData`");
        database.execSQL("DROP TABLE `FirmwaresData`");
        database.execSQL("ALTER TABLE `_new_FirmwaresData` RENAME TO `FirmwaresData`");
        // Runs after both renames, so the helper sees the final table names.
        migration.onPostMigrate(database);
    }
}
