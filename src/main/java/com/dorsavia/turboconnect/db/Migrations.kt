/*
 * Hand-written Room migrations, each moving the schema one version forward, from 1 up to 13, by
 * running raw SQL through execSQL. The objects share no state. When Room opens an older database
 * it runs the steps in order by their start and end versions, so each step starts from the schema
 * the previous one left. Most steps only add columns or create tables. Where a column's
 * constraints or keys change, the step rebuilds the table with a copy, drop, rename and reindex
 * sequence, because SQLite's ALTER TABLE cannot alter existing constraints. The result of each
 * step must match exactly what Room expects for its target version.
 */
package com.dorsavia.turboconnect.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'KnownBikes' ADD COLUMN 'btProtocolVersion' TEXT ")
        // SQLite refuses to add a NOT NULL column without a default, so existing bikes get 0 here;
        // Converters later reads that 0 back through ProtocolEncryptionMethod.from(0).
        database.execSQL("ALTER TABLE 'KnownBikes' ADD COLUMN 'protocolEncryptionMethod' INTEGER NOT NULL DEFAULT 0")
        // Nullable TEXT columns need no default; rows that already exist simply get NULL.
        database.execSQL("ALTER TABLE 'KnownBikes' ADD COLUMN 'hmiSN' TEXT ")
        database.execSQL("ALTER TABLE 'KnownBikes' ADD COLUMN 'hmiHW' TEXT ")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    // Rebuilds DefaultPresetRecord into the shape shown, with a nullable userId and a cascading
    // foreign key to Users. The INSERT copies columns by position, so its SELECT list must stay in
    // the same order as the CREATE TABLE columns. Otherwise values land in the wrong columns
    // without any error.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create new table with schema
        database.execSQL("CREATE TABLE 'DefaultPresetRecord_bkp' ('id' INTEGER NOT NULL, 'userId' INTEGER DEFAULT NULL, 'settingType' TEXT NOT NULL, 'settingName' TEXT NOT NULL, 'settingDescription' TEXT NOT NULL, 'bikeType' TEXT NOT NULL, 'bikeSN' TEXT, 'jsonData' TEXT NOT NULL, PRIMARY KEY('id'), FOREIGN KEY('userId') REFERENCES 'Users'('id') ON UPDATE NO ACTION ON DELETE CASCADE )")

        // Copy data from old table
        database.execSQL("INSERT INTO 'DefaultPresetRecord_bkp' SELECT id, userId, settingType, settingName, settingDescription, bikeType, bikeSN, jsonData FROM 'DefaultPresetRecord'")

        // Drop old table and rename new table
        database.execSQL("DROP TABLE 'DefaultPresetRecord'")
        // The rename can only happen after the drop, because until then the old name is still in
        // use.
        database.execSQL("ALTER TABLE DefaultPresetRecord_bkp RENAME TO DefaultPresetRecord")

        // Recreate index
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_DefaultPresetRecord_userId' ON 'DefaultPresetRecord' ('userId')")
    } }

val MIGRATION_3_4 = object : Migration(3, 4) {
    // Moves lastSeen from KnownBikes onto each user-bike link. The order of steps matters: the
    // UPDATE reads KnownBikes.lastSeen, so it must run before KnownBikes is rebuilt without that
    // column.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create new UserKnownBikeXRef table with new schema
        database.execSQL("""
            CREATE TABLE TempUserKnownBikeXRef (
                userId INTEGER NOT NULL, 
                knownBikeId TEXT NOT NULL, 
                lastSeen INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP,
                PRIMARY KEY (userId, knownBikeId),
                FOREIGN KEY (userId) REFERENCES Users(id) ON DELETE CASCADE,
                FOREIGN KEY (knownBikeId) REFERENCES KnownBikes(address) ON DELETE CASCADE
            )
        """.trimIndent())

        // Copy data from existing UserKnownBikeXRef table
        database.execSQL("INSERT INTO TempUserKnownBikeXRef (userId, knownBikeId) SELECT userId, knownBikeId FROM UserKnownBikeXRef")

        // Drop old UserKnownBikeXRef table and rename temp
        database.execSQL("DROP TABLE UserKnownBikeXRef")
        database.execSQL("ALTER TABLE TempUserKnownBikeXRef RENAME TO UserKnownBikeXRef")

        // Recreate indices
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_UserKnownBikeXRef_userId' ON UserKnownBikeXRef(userId)")
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_UserKnownBikeXRef_knownBikeId' ON UserKnownBikeXRef(knownBikeId)")

        // Update lastSeen values from KnownBikes
        database.execSQL("UPDATE UserKnownBikeXRef SET lastSeen = (SELECT lastSeen FROM KnownBikes where address = UserKnownBikeXRef.knownBikeId)")

        // Create temporary KnownBikes table to handle schema change
        database.execSQL("""
            CREATE TABLE TempKnownBikes (
                address TEXT PRIMARY KEY NOT NULL, 
                name TEXT NOT NULL, 
                bikeSN TEXT NOT NULL,
                bikeType TEXT NOT NULL, 
                btProtocolVersion TEXT, 
                protocolEncryptionMethod INTEGER NOT NULL DEFAULT 0, 
                hmiSN TEXT,
                hmiHW TEXT
            )
        """.trimIndent())

        // Copy data from KnownBikes to TempKnownBikes
        database.execSQL("INSERT INTO TempKnownBikes SELECT address, name, bikeSN, bikeType, btProtocolVersion, protocolEncryptionMethod, hmiSN, hmiHW FROM KnownBikes")

        // Drop old KnownBikes and rename temp
        database.execSQL("DROP TABLE KnownBikes")
        database.execSQL("ALTER TABLE TempKnownBikes RENAME TO KnownBikes")
    } }

val MIGRATION_4_5 = object : Migration(4, 5) {
    // key is wrapped in backquotes because KEY is an SQLite keyword. IF NOT EXISTS skips creation
    // when the table is already present and keeps whatever schema that table has.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Added new table entry for the AccessPolicy data class
        database.execSQL("""
    CREATE TABLE IF NOT EXISTS AccessPolicy(
        `key` TEXT PRIMARY KEY NOT NULL,
        version TEXT NOT NULL
)""".trimIndent())
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    // SmartControlSettings is created first because SmartControlBikeTypeParams references its
    // fileVersion. Deleting a settings row then cascades to all the params rows that share its
    // fileVersion.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Added new table entry for the SmartControlSettings data class
        database.execSQL("""
    CREATE TABLE IF NOT EXISTS SmartControlSettings(
        fileVersion TEXT PRIMARY KEY NOT NULL,
        lastUpdatedInSeconds INTEGER NOT NULL,
        info TEXT NOT NULL,
        description TEXT NOT NULL,
        version TEXT NOT NULL,
        expirationInterval INTEGER NOT NULL,
        computingInterval INTEGER NOT NULL,
        timeSliderMaxValue INTEGER NOT NULL,
        distanceSliderMaxValue INTEGER NOT NULL,
        movingAverageInterval INTEGER NOT NULL,
        increaseStep INTEGER NOT NULL,
        decreaseStep INTEGER NOT NULL,
        increaseInterval INTEGER NOT NULL,
        decreaseInterval INTEGER NOT NULL,
        increaseResponseInterval INTEGER NOT NULL,
        decreaseResponseInterval INTEGER NOT NULL,
        topAbsoluteDeviationDecrease INTEGER NOT NULL,
        restartInterval INTEGER NOT NULL
)""".trimIndent())

        // Added new table entry for the SmartControlBikeTypeParams data class
        database.execSQL("""
    CREATE TABLE IF NOT EXISTS SmartControlBikeTypeParams(
        id INTEGER PRIMARY KEY NOT NULL,
        fileVersion TEXT NOT NULL,
        agileId INTEGER,
        bikeType TEXT,
        correctionFactor REAL NOT NULL,
        estimatedAverageSpeed INTEGER NOT NULL,
        distance INTEGER NOT NULL,
        duration INTEGER NOT NULL,
        batteryCapacity INTEGER NOT NULL,
        maxCurrentAmpere REAL NOT NULL,
        systemVoltageVolts INTEGER NOT NULL,
        bikeWeight INTEGER NOT NULL,
        rollingResistance REAL NOT NULL,
        aeroDragCda REAL,
        FOREIGN KEY(fileVersion) REFERENCES SmartControlSettings(fileVersion) ON UPDATE NO ACTION ON DELETE CASCADE
)""".trimIndent())

        // create index for the SmartControlBikeTypeParams table -> becaus of FK to the SmartControlSettings tbl
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_SmartControlBikeTypeParams_fileVersion' ON 'SmartControlBikeTypeParams' ('fileVersion')")
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Added new column 'key' to the KnownBikes table
        database.execSQL(
            "ALTER TABLE 'KnownBikes' ADD COLUMN 'key' TEXT "
        )
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    // Adds SmartControlRecord and a link table joining it to BikeSettingsEvent. The link rows
    // cascade away when either side is deleted.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Added new table entry for the SmartControlRecord data class
        database.execSQL("""
    CREATE TABLE IF NOT EXISTS SmartControlRecord(
        id INTEGER PRIMARY KEY NOT NULL,
        smartControlDistanceRemaining INTEGER DEFAULT NULL,
        smartControlTimeRemaining INTEGER DEFAULT NULL,
        smartControlElevationRemaining INTEGER DEFAULT NULL,
        smartControlRemainingCapacity INTEGER DEFAULT NULL,
        heartRateControlMinSupport INTEGER DEFAULT NULL,
        heartRateControlTargetValue INTEGER DEFAULT NULL,
        smartControlChangeInfo TEXT NOT NULL,
        smartControlEventType TEXT NOT NULL
)""".trimIndent())

        // Add new table for the BikeSettingsXRefSmartControlRecord cross-reference data class
        database.execSQL("""
    CREATE TABLE IF NOT EXISTS BikeSettingsXRefSmartControlRecord(
    bikeSettingsEventId INTEGER NOT NULL, 
    smartControlRecordId INTEGER NOT NULL, 
    PRIMARY KEY (bikeSettingsEventId, smartControlRecordId),
    FOREIGN KEY (bikeSettingsEventId) REFERENCES BikeSettingsEvent(id) ON UPDATE NO ACTION ON DELETE CASCADE,
    FOREIGN KEY (smartControlRecordId) REFERENCES SmartControlRecord(id) ON UPDATE NO ACTION ON DELETE CASCADE
)""".trimIndent())

        // create index for the BikeSettingsXRefSmartControlRecord table -> becaus of FK to the SmartControlRecord
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_BikeSettingsXRefSmartControlRecord_bikeSettingsEventId' ON BikeSettingsXRefSmartControlRecord(bikeSettingsEventId)")
        // Because the index is unique, each SmartControlRecord can be linked to at most one
        // BikeSettingsEvent, while an event may still link to many records.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_BikeSettingsXRefSmartControlRecord_smartControlRecordId' ON BikeSettingsXRefSmartControlRecord(smartControlRecordId)")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    // The ride file is stored inline in the row as a BLOB.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Added new table entry for the RideRecord data class
        database.execSQL("""
CREATE TABLE IF NOT EXISTS RideRecord(
id INTEGER PRIMARY KEY NOT NULL,
name TEXT NOT NULL,
appType TEXT NOT NULL,
file BLOB NOT NULL
)""".trimIndent())
    }
}

val MIGRATION_9_10 = object : Migration(9, 10) {
    // SQLite's ALTER TABLE adds one column per statement, so twelve separate calls add the twelve
    // nullable columns; existing events get NULL in each.
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery1ProductionDate' TEXT"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery1FullCapacity' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery1MaxUncharge' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery1Model' TEXT"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2ProductionDate' TEXT"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2ChargeCycles' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2OnBikeChargeCycles' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2FullCapacity' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2Health' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2MaxUncharge' INTEGER"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'battery2Model' TEXT"
        )
        database.execSQL(
            "ALTER TABLE 'BikeSettingsEvent' ADD COLUMN 'motorReleaseTag' TEXT"
        )
    }
}

val MIGRATION_10_11 = object : Migration(10, 11) {
    // Adds a nullable pin to KnownBikes, with NULL for existing rows. The new RegisteredBike table
    // stores its flags as INTEGER, and isAllowedToLock is the only one that may be NULL.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Known bikes has new column pin
        database.execSQL(
            "ALTER TABLE 'KnownBikes' ADD COLUMN 'pin' TEXT DEFAULT NULL"
        )

        // Added new table entry for the RegisteredBike data class
        database.execSQL("""
CREATE TABLE IF NOT EXISTS RegisteredBike(
registeredBikeId INTEGER PRIMARY KEY NOT NULL,
userId INTEGER NOT NULL,
serialNumber TEXT DEFAULT NULL,
isAllowedToLock INTEGER DEFAULT NULL,
isEBike INTEGER NOT NULL,
isVerifiedOwnership INTEGER NOT NULL
)""".trimIndent())
    }
}

val MIGRATION_11_12 = object : Migration(11, 12) {
    // With bikeSN as the primary key, the registry holds at most one timestamp per bike.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Added new table entry for the RideRecordRegistry data class
        database.execSQL("""
CREATE TABLE IF NOT EXISTS RideRecordRegistry (
`bikeSN` TEXT NOT NULL, 
`timestamp` INTEGER NOT NULL, 
PRIMARY KEY(`bikeSN`))""".trimIndent())
    }
}

/**
 * In this version the RideRecord and RideRecordRegistry tables are changed
 */
val MIGRATION_12_13 = object : Migration(12, 13) {
    // Clears every ride record and registry entry first, so no ride data from before version 13
    // survives this step.
    override fun migrate(database: SupportSQLiteDatabase) {
        // delete all data from tables
        database.execSQL("DELETE FROM 'RideRecord'")
        database.execSQL("DELETE FROM 'RideRecordRegistry'")

        // add new columns - bikeSN and lastTimestamp
        database.execSQL("ALTER TABLE 'RideRecord' ADD COLUMN 'bikeSN' TEXT NOT NULL DEFAULT ''")
        // The defaults '' and -1 are required only because SQLite rejects adding a NOT NULL column
        // without a default; no existing row takes them, since both tables were just emptied.
        database.execSQL("ALTER TABLE 'RideRecord' ADD COLUMN 'lastTimestamp' INTEGER NOT NULL DEFAULT -1")
    }
}
