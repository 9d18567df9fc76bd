/*
 * Applies schema migrations one at a time to an in-memory SQLite database that opens empty, after
 * building by hand the tables each step expects. It then inspects the resulting columns and rows.
 * Each migration class takes an index that selects one version step, and the first test pins that
 * mapping. The others check that new columns get defaults on existing rows, that the OTA tables
 * are created and then extended, and that rebuilding the firmware link table enforces its foreign
 * keys.
 */
package com.dorsavia.turboconnect.db

import android.database.sqlite.SQLiteConstraintException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import migrations.SchemaMigrationGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationsTest {
    private lateinit var helper: SupportSQLiteOpenHelper
    private lateinit var db: SupportSQLiteDatabase

    @Before
    fun open() {
        // name(null) gives an in-memory database, and the empty onCreate and onUpgrade leave it
        // without tables, so each test sees only what it creates.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        helper = FrameworkSQLiteOpenHelperFactory().create(config)
        db = helper.writableDatabase
    }

    @After
    fun close() = helper.close()

    private fun columns(table: String): List<String> =
        db.query("PRAGMA table_info(`$table`)").use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList() }

    @Test
    fun migrationSetsMapToTheirVersionSteps() {
        val steps = listOf(
            SelectableMigration(0), SelectableMigration(1), SelectableMigration(2),
            OtaTablesMigration(0), OtaTablesMigration(1),
            VersionMigration(0), VersionMigration(1), VersionMigration(2),
            SchemaMigrationGroup(1), SchemaMigrationGroup(2), SchemaMigrationGroup(3),
        ).map { it.startVersion to it.endVersion }
        // Each index picks a single one-version step. For example, SelectableMigration(1) is 25 to
        // 26 and VersionMigration(2) is 29 to 30.
        assertEquals(
            listOf(15 to 16, 25 to 26, 30 to 31, 16 to 17, 21 to 22, 19 to 20, 24 to 25, 29 to 30, 18 to 19, 23 to 24, 28 to 29),
            steps,
        )
    }

    @Test
    fun knownBikesGainFamilyAndDomainKeepingTheirRows() {
        db.execSQL("CREATE TABLE `KnownBikes` (`address` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`address`))")
        db.execSQL("INSERT INTO `KnownBikes` (`address`, `name`) VALUES (?, ?)", arrayOf("AA:BB", "Bike"))

        // These are the 25 to 26 and 29 to 30 steps. Afterwards the old row still has its name and
        // reads an empty family and domain and autoUnlock 0.
        SelectableMigration(1).migrate(db)
        VersionMigration(2).migrate(db)

        db.query("SELECT `name`, `family`, `domain`, `autoUnlock` FROM `KnownBikes`").use { c ->
            assertTrue(c.moveToFirst())
            assertEquals("Bike", c.getString(0))
            assertEquals("", c.getString(1))
            assertEquals("", c.getString(2))
            assertEquals(0, c.getInt(3))
        }
    }

    @Test
    fun otaTablesAreCreatedThenExtended() {
        OtaTablesMigration(0).migrate(db)
        // The 16 to 17 step creates the tables and the 21 to 22 step adds columns.
        // OtaInProgressUpdates must have exactly these columns in this order.
        OtaTablesMigration(1).migrate(db)

        assertTrue(columns("OtaSettings").containsAll(listOf("hmiHardwareVersion", "batteryModel", "batteryMcuType", "motorId")))
        assertEquals(listOf("bikeSN", "firmwareBundleId", "step", "retryCount", "timestamp"), columns("OtaInProgressUpdates"))
    }

    /**
     * Builds the firmware tables in the shape the 24 to 25 step expects, with bundle 7 and
     * component 1 whose id is 11.
     */
    private fun firmwareTablesAt24() {
        db.execSQL("CREATE TABLE `OtaSettings` (`bikeSN` TEXT NOT NULL, PRIMARY KEY(`bikeSN`))")
        db.execSQL("CREATE TABLE `FirmwareBundles` (`firmwareBundleId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`firmwareBundleId`))")
        db.execSQL("CREATE TABLE `FirmwareComponents` (`componentId` INTEGER NOT NULL, `category` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `variant` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, `version` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`componentId`))")
        db.execSQL("CREATE TABLE `FirmwareComponentDataXRef` (`componentId` INTEGER NOT NULL, `firmwareDataId` INTEGER NOT NULL, `firmwareBundleId` INTEGER NOT NULL, PRIMARY KEY(`componentId`, `firmwareDataId`, `firmwareBundleId`))")
        db.execSQL("INSERT INTO `FirmwareBundles` VALUES (?, ?, ?, ?)", arrayOf<Any>(7, "bundle", "", "RELEASED"))
        db.execSQL("INSERT INTO `FirmwareComponents` VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>(1, "motor", "m", "v", "t", 11, "1.0", "", ""))
    }

    @Test
    fun firmwareLinksAreRebuiltOnTheComponentAndDataKey() {
        firmwareTablesAt24()
        // This link names component 1, data 11 and bundle 7, which match the rows created above,
        // so it survives the rebuild.
        db.execSQL("INSERT INTO `FirmwareComponentDataXRef` VALUES (?, ?, ?)", arrayOf<Any>(1, 11, 7))

        VersionMigration(1).migrate(db)

        assertTrue(columns("OtaSettings").containsAll(listOf("hmiFirmwareVersion", "batteryFirmwareVersion", "motorFirmwareVersion")))
        db.query("SELECT COUNT(*) FROM `FirmwareComponentDataXRef`").use { c -> c.moveToFirst(); assertEquals(1, c.getInt(0)) }
    }

    @Test
    fun firmwareLinkWithoutItsComponentStopsTheMigration() {
        firmwareTablesAt24()
        // This row differs from the surviving one only in data id 99, while the only component's
        // id is 11, so the migration throws a constraint exception naming the link table.
        db.execSQL("INSERT INTO `FirmwareComponentDataXRef` VALUES (?, ?, ?)", arrayOf<Any>(1, 99, 7))

        val error = assertThrows(SQLiteConstraintException::class.java) { VersionMigration(1).migrate(db) }
        assertTrue(error.message!!.startsWith("Foreign key violation(s) detected in 'FirmwareComponentDataXRef'"))
    }
}
