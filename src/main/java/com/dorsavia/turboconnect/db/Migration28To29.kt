/*
 * Auto-migration spec that has Room drop the RegisteredBike table; the empty onPostMigrate runs
 * nothing after the drop.
 */
package com.dorsavia.turboconnect.db

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@DeleteTable(tableName = "RegisteredBike")
class Migration28To29 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
