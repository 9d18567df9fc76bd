/*
 * Defines one Room migration whose version range and SQL are both chosen by step. Step 1 upgrades
 * 24→25, step 2 upgrades 29→30, and any other step, including 0, upgrades 19→20. The constructor's
 * when blocks fix the versions passed to Migration, and migrate() switches on the same step to
 * pick its statements, so the two switches must be changed together. Tables whose keys or
 * constraints change are rebuilt by creating a new table, copying rows, dropping the old one and
 * renaming, because SQLite's ALTER TABLE cannot change them in place.
 */
package com.dorsavia.turboconnect.db

import android.database.sqlite.SQLiteConstraintException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * step is kept as a field because migrate() needs it again after the superclass constructor has
 * taken the versions.
 */
class VersionMigration(private val step: Int) : Migration(
    when (step) {
        1 -> 24
        2 -> 29
        else -> 19
    },
    when (step) {
        // The end version is always one above the start version for the same step, so each
        // instance covers a single schema step.
        1 -> 25
        2 -> 30
        else -> 20
    },
) {
    // Runs against the database being upgraded. Any exception thrown here, including the
    // constraint error built below, propagates out of migrate and stops the upgrade.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Only 1 and 0 have their own branches. Step 2, like every other value, falls to the else
        // branch, which adds a NOT NULL autoUnlock column to KnownBikes with default false, even
        // though the constructor gives step 2 the range 29→30.
        when (step) {
            1 -> {
                // Three nullable firmware-version columns are added to OtaSettings with DEFAULT
                // NULL, so existing rows get NULL and need no copy.
                db.execSQL(
                    """
                    ALTER TABLE `OtaSettings` 
                    ADD COLUMN `hmiFirmwareVersion` TEXT DEFAULT NULL
            """.trimIndent(),
                )

                db.execSQL(
                    """
                    ALTER TABLE `OtaSettings` 
                    ADD COLUMN `batteryFirmwareVersion` TEXT DEFAULT NULL
            """.trimIndent(),
                )
                db.execSQL(
                    """
                    ALTER TABLE `OtaSettings` 
                    ADD COLUMN `motorFirmwareVersion` TEXT DEFAULT NULL
                """.trimIndent(),
                )

                // FirmwareComponents is rebuilt with the composite primary key (componentId, id).
                // Because every column is copied by name, two old rows sharing the same
                // componentId and id would make the INSERT fail on that key.
                db.execSQL(
                    """
              CREATE TABLE IF NOT EXISTS `_new_FirmwareComponents` (
                  `componentId` INTEGER NOT NULL,
                  `category` TEXT NOT NULL,
                  `manufacturer` TEXT NOT NULL,
                  `variant` TEXT NOT NULL,
                  `type` TEXT NOT NULL,
                  `id` INTEGER NOT NULL, `version` TEXT NOT NULL,
                  `link` TEXT NOT NULL, `description` TEXT NOT NULL,
                  PRIMARY KEY(`componentId`, `id`)
              )
          """.trimIndent(),
                )
                // Columns are listed on both sides, so the copy matches by name and not by column
                // position.
                db.execSQL(
                    """
              INSERT INTO `_new_FirmwareComponents` 
                  (`componentId`,`category`,`manufacturer`,`variant`,`type`,`id`,`version`,`link`,`description`) 
              SELECT `componentId`,`category`,`manufacturer`,`variant`,`type`,`id`,`version`,`link`,`description` 
              FROM `FirmwareComponents`
          """.trimIndent(),
                )
                // The old table is dropped before the rename because the new name must be free.
                // After this step the table exists only under its final name.
                db.execSQL("DROP TABLE `FirmwareComponents`")
                db.execSQL("ALTER TABLE `_new_FirmwareComponents` RENAME TO `FirmwareComponents`")

                // The cross-reference table is rebuilt to add two cascading foreign keys: deleting
                // a bundle, or the component row matched by (componentId, firmwareDataId) →
                // (componentId, id), deletes its links when SQLite foreign keys are on. This runs
                // after the FirmwareComponents rebuild because SQLite requires a foreign key's
                // parent columns to form a primary key or unique index.
                db.execSQL(
                    """
              CREATE TABLE IF NOT EXISTS `_new_FirmwareComponentDataXRef` (
                  `componentId` INTEGER NOT NULL, `firmwareDataId` INTEGER NOT NULL, 
                  `firmwareBundleId` INTEGER NOT NULL, PRIMARY KEY(
                      `componentId`, `firmwareDataId`, `firmwareBundleId`
                  ), 
                  FOREIGN KEY(`firmwareBundleId`) REFERENCES `FirmwareBundles`(`firmwareBundleId`) ON UPDATE NO ACTION ON DELETE CASCADE , 
                  FOREIGN KEY(`componentId`, `firmwareDataId`) REFERENCES `FirmwareComponents`(`componentId`, `id`) ON UPDATE NO ACTION ON DELETE CASCADE 
              )
          """.trimIndent(),
                )
                // Existing links are copied unchanged, and the foreign_key_check below then
                // reports any copied row whose parent row is missing.
                db.execSQL(
                    """
                      INSERT INTO `_new_FirmwareComponentDataXRef` (`componentId`, `firmwareDataId`, 
                      `firmwareBundleId`) SELECT `componentId`, `firmwareDataId`, `firmwareBundleId` 
                      FROM `FirmwareComponentDataXRef`
                  """.trimIndent(),
                )
                // Dropping the old table also drops its indexes, so the three single-column
                // indexes are recreated on the renamed table. IF NOT EXISTS stops this from
                // failing if an index of that name already exists.
                db.execSQL("DROP TABLE `FirmwareComponentDataXRef`")
                db.execSQL("ALTER TABLE `_new_FirmwareComponentDataXRef` RENAME TO `FirmwareComponentDataXRef`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_componentId` ON `FirmwareComponentDataXRef` (`componentId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_firmwareDataId` ON `FirmwareComponentDataXRef` (`firmwareDataId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FirmwareComponentDataXRef_firmwareBundleId` ON `FirmwareComponentDataXRef` (`firmwareBundleId`)")

                val cursor =
                    db.query("PRAGMA foreign_key_check(`FirmwareComponentDataXRef`)")
                cursor.use {
                    if (it.count > 0) {
                        val error = StringBuilder()
                        val count = it.count
                        // Keyed by foreign key index in first-seen order. Each constraint is
                        // recorded once, with the parent table of its first violating row, so
                        // repeats only raise the row count.
                        val map: MutableMap<String, String> =
                            LinkedHashMap()
                        while (it.moveToNext()) {
                            // The child table name is read once, from the first row; every row
                            // names FirmwareComponentDataXRef because the check was limited to
                            // that table.
                            if (it.isFirst) {
                                error.append("Foreign key violation(s) detected in '")
                                error.append(it.getString(0))
                                error.append("'.\n")
                            }
                            val constraintIndex = it.getString(3)
                            if (!map.containsKey(constraintIndex)) {
                                val parentTable = it.getString(2)
                                map[constraintIndex] = parentTable
                            }
                        }
                        // Worked example: two violating rows against a constraint with parent
                        // FirmwareBundles and one against a constraint with parent
                        // FirmwareComponents give 2 different violations and 3 rows in violation.
                        // The report then lists one line per constraint.
                        error.append("Number of different violations discovered: ")
                        error.append(map.keys.size)
                        error.append("\nNumber of rows in violation: ")
                        error.append(count)
                        error.append("\nViolation(s) detected in the following constraint(s):\n")
                        for ((key, value) in map) {
                            error.append("\tParent Table = ")
                            error.append(value)
                            error.append(", Foreign Key Constraint Index = ")
                            error.append(key)
                            error.append("\n")
                        }
                        val foreignKeyError = error.toString()
                        // Throwing SQLiteConstraintException with the report aborts the migration
                        // and leaves no schema whose links break its own foreign keys.
                        throw SQLiteConstraintException(foreignKeyError)
                    }
                }
            }

            // Step 0 rebuilds BikeSettingsEvent under the definition below and copies every listed
            // column, because ALTER TABLE cannot redefine existing columns.
            0 -> {
                // syncState and syncAction are NOT NULL with defaults 'LOCAL' and 'POST'. The
                // INSERT below copies both from the old table, and a default applies only when a
                // column is omitted, so an old row holding NULL in either would make the copy
                // fail.
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `_new_BikeSettingsEvent` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                    `remoteId` INTEGER, 
                    `syncState` TEXT NOT NULL DEFAULT 'LOCAL', 
                    `syncAction` TEXT NOT NULL DEFAULT 'POST', 
                    `systemBikeType` TEXT, 
                    `motorOdometer` INTEGER, 
                    `battery1TotalChargeCycles` INTEGER, 
                    `battery1Firmware` TEXT, 
                    `battery1SerialNumber` TEXT, 
                    `battery1Hardware` TEXT, 
                    `battery1Health` INTEGER, 
                    `battery1VoltageLevel` REAL, 
                    `battery1Temperature` INTEGER, 
                    `motorFirmware` TEXT, 
                    `motorHardwareExtended` TEXT, 
                    `motorSerialNumber` TEXT, 
                    `motorTemperature` INTEGER, 
                    `systemEbikeSerialNumber` TEXT, 
                    `systemWheelCircumference` INTEGER, 
                    `systemHmiHwVersion` TEXT, 
                    `systemHmiSerialNumber` INTEGER, 
                    `systemHmiSwVersion` TEXT, 
                    `battery2Hardware` TEXT, 
                    `battery2SerialNumber` TEXT, 
                    `battery2Firmware` TEXT, 
                    `accelerationResponse` INTEGER, 
                    `darkMode` INTEGER, 
                    `batteryBeeper` INTEGER, 
                    `batteryDischargeBehaviour` INTEGER, 
                    `shuttle` INTEGER, 
                    `systemSpeedLimit` TEXT, 
                    `systemFirmwareBundleId` INTEGER, 
                    `battery1OnBikeChargeCycles` INTEGER, 
                    `systemModelString` TEXT, 
                    `battery1StateOfCharge` INTEGER, 
                    `battery2StateOfCharge` INTEGER, 
                    `systemDistanceUnits` INTEGER, 
                    `assistMode1` INTEGER, 
                    `assistMode2` INTEGER, 
                    `assistMode3` INTEGER, 
                    `motorCurrentScale1` INTEGER, 
                    `motorCurrentScale2` INTEGER, 
                    `motorCurrentScale3` INTEGER, 
                    `createAccount` TEXT, 
                    `appVersion` TEXT, 
                    `appName` TEXT, 
                    `sdkVersion` TEXT, 
                    `phoneOs` TEXT, 
                    `phoneModel` TEXT, 
                    `timestamp` INTEGER, 
                    `settingName` TEXT, 
                    `settingType` TEXT, 
                    `battery1ProductionDate` TEXT, 
                    `battery1FullCapacity` INTEGER, 
                    `battery1MaxUncharge` REAL, 
                    `battery1Model` TEXT, 
                    `battery2ProductionDate` TEXT, 
                    `battery2ChargeCycles` INTEGER, 
                    `battery2OnBikeChargeCycles` INTEGER, 
                    `battery2FullCapacity` INTEGER, 
                    `battery2Health` INTEGER, 
                    `battery2MaxUncharge` REAL, 
                    `battery2Model` TEXT, 
                    `motorReleaseTag` TEXT
                )
            """.trimIndent(),
                )
                // The insert and select lists must name the same columns in the same order, and
                // each selected column must exist in the old BikeSettingsEvent, or the statement
                // fails and the migration stops. Copying id keeps every row's id, and
                // AUTOINCREMENT continues above the largest copied id.
                db.execSQL(
                    """
                    INSERT INTO `_new_BikeSettingsEvent` (
                        `id`,
                        `remoteId`,
                        `syncState`,
                        `syncAction`,
                        `systemBikeType`,
                        `motorOdometer`,
                        `battery1TotalChargeCycles`,
                        `battery1Firmware`,
                        `battery1SerialNumber`,
                        `battery1Hardware`,
                        `battery1Health`,
                        `battery1VoltageLevel`,
                        `battery1Temperature`,
                        `motorFirmware`,
                        `motorHardwareExtended`,
                        `motorSerialNumber`,
                        `motorTemperature`,
                        `systemEbikeSerialNumber`,
                        `systemWheelCircumference`,
                        `systemHmiHwVersion`,
                        `systemHmiSerialNumber`,
                        `systemHmiSwVersion`,
                        `battery2Hardware`,
                        `battery2SerialNumber`,
                        `battery2Firmware`,
                        `accelerationResponse`,
                        `darkMode`,
                        `batteryBeeper`,
                        `batteryDischargeBehaviour`,
                        `shuttle`,
                        `systemSpeedLimit`,
                        `systemFirmwareBundleId`,
                        `battery1OnBikeChargeCycles`,
                        `systemModelString`,
                        `battery1StateOfCharge`,
                        `battery2StateOfCharge`,
                        `systemDistanceUnits`,
                        `assistMode1`,
                        `assistMode2`,
                        `assistMode3`,
                        `motorCurrentScale1`,
                        `motorCurrentScale2`,
                        `motorCurrentScale3`,
                        `createAccount`,
                        `appVersion`,
                        `appName`,
                        `sdkVersion`,
                        `phoneOs`,
                        `phoneModel`,
                        `timestamp`,
                        `settingName`,
                        `settingType`,
                        `battery1ProductionDate`,
                        `battery1FullCapacity`,
                        `battery1MaxUncharge`,
                        `battery1Model`,
                        `battery2ProductionDate`,
                        `battery2ChargeCycles`,
                        `battery2OnBikeChargeCycles`,
                        `battery2FullCapacity`,
                        `battery2Health`,
                        `battery2MaxUncharge`,
                        `battery2Model`,
                        `motorReleaseTag`
                 )
                    SELECT 
                        `id`,
                        `remoteId`,
                        `syncState`,
                        `syncAction`,
                        `systemBikeType`,
                        `motorOdometer`,
                        `battery1TotalChargeCycles`,
                        `battery1Firmware`,
                        `battery1SerialNumber`,
                        `battery1Hardware`,
                        `battery1Health`,
                        `battery1VoltageLevel`,
                        `battery1Temperature`,
                        `motorFirmware`,
                        `motorHardwareExtended`,
                        `motorSerialNumber`,
                        `motorTemperature`,
                        `systemEbikeSerialNumber`,
                        `systemWheelCircumference`,
                        `systemHmiHwVersion`,
                        `systemHmiSerialNumber`,
                        `systemHmiSwVersion`,
                        `battery2Hardware`,
                        `battery2SerialNumber`,
                        `battery2Firmware`,
                        `accelerationResponse`,
                        `darkMode`,
                        `batteryBeeper`,
                        `batteryDischargeBehaviour`,
                        `shuttle`,
                        `systemSpeedLimit`,
                        `systemFirmwareBundleId`,
                        `battery1OnBikeChargeCycles`,
                        `systemModelString`,
                        `battery1StateOfCharge`,
                        `battery2StateOfCharge`,
                        `systemDistanceUnits`,
                        `assistMode1`,
                        `assistMode2`,
                        `assistMode3`,
                        `motorCurrentScale1`,
                        `motorCurrentScale2`,
                        `motorCurrentScale3`,
                        `createAccount`,
                        `appVersion`,
                        `appName`,
                        `sdkVersion`,
                        `phoneOs`,
                        `phoneModel`,
                        `timestamp`,
                        `settingName`,
                        `settingType`,
                        `battery1ProductionDate`,
                        `battery1FullCapacity`,
                        `battery1MaxUncharge`,
                        `battery1Model`,
                        `battery2ProductionDate`,
                        `battery2ChargeCycles`,
                        `battery2OnBikeChargeCycles`,
                        `battery2FullCapacity`,
                        `battery2Health`,
                        `battery2MaxUncharge`,
                        `battery2Model`,
                        `motorReleaseTag`
                 FROM `BikeSettingsEvent`
            """.trimIndent(),
                )
                // Dropping and then renaming puts the rebuilt table under its original name. No
                // indexes are created for this table in this branch.
                db.execSQL("DROP TABLE `BikeSettingsEvent`")
                db.execSQL("ALTER TABLE `_new_BikeSettingsEvent` RENAME TO `BikeSettingsEvent`")
            }
            else -> {
                // Add autoUnlock column to KnownBikes table
                db.execSQL("ALTER TABLE `KnownBikes` ADD COLUMN `autoUnlock` INTEGER NOT NULL DEFAULT false")
            }
        }
    }
}
