/*
 * Auto-migration spec dropping the RegisteredBike and SpbRideRecord tables; Room generates the
 * drops, and the empty onPostMigrate adds nothing after them.
 */
package com.dorsavia.turboconnect.db

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@DeleteTable.Entries(value = [
    DeleteTable(tableName = "RegisteredBike"),
    DeleteTable(tableName = "SpbRideRecord")
])
class Migration18To19 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {

    }
}
