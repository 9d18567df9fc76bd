/*
 * Creates or extends the OTA tables, with one class covering two schema steps chosen by
 * migrationSet. The constructor maps that value to the version pair Room registers, and migrate
 * branches on the same value.
 */
package com.dorsavia.turboconnect.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class OtaTablesMigration extends Migration {

    public final int migrationSet;

    public OtaTablesMigration(int migrationSet) {
        // migrationSet 1 gives versions 21 to 22, and 0 gives 16 to 17.
        super(migrationSet != 1 ? 16 : 21, migrationSet != 1 ? 17 : 22);
        this.migrationSet = migrationSet;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        switch (this.migrationSet) {
            case 0:
                // Set 0 creates OtaSettings, with one row per bikeSN.
                database.execSQL("CREATE TABLE IF NOT EXISTS `OtaSettings` (`bikeSN` TEXT NOT NULL, `firmwareBundleId` INTEGER NOT NULL, `accelerationResponse` INTEGER, `cadenceControl` INTEGER, `profileScalingEco` INTEGER NOT NULL, `profileScalingTrail` INTEGER NOT NULL, `profileScalingTurbo` INTEGER NOT NULL, `profileScalingSmart` INTEGER NOT NULL, `currentScalingEco` INTEGER NOT NULL, `currentScalingTrail` INTEGER NOT NULL, `currentScalingTurbo` INTEGER NOT NULL, `currentScalingSmart` INTEGER NOT NULL, PRIMARY KEY(`bikeSN`))");
                break;
            default:
                // Set 1 adds four nullable columns, so existing OtaSettings rows read NULL for
                // them. It then creates the in-progress table.
                database.execSQL("ALTER TABLE `OtaSettings` ADD COLUMN `hmiHardwareVersion` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `OtaSettings` ADD COLUMN `batteryModel` TEXT DEFAULT NULL");
                database.execSQL("ALTER TABLE `OtaSettings` ADD COLUMN `batteryMcuType` INTEGER DEFAULT NULL");
                database.execSQL("ALTER TABLE `OtaSettings` ADD COLUMN `motorId` TEXT DEFAULT NULL");
                // When an insert omits timestamp, SQLite fills it from CURRENT_TIMESTAMP.
                database.execSQL("CREATE TABLE IF NOT EXISTS `OtaInProgressUpdates` (`bikeSN` TEXT NOT NULL, `firmwareBundleId` INTEGER NOT NULL, `step` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`bikeSN`))");
                break;
        }
    }
}
