/*
 * Auto-migration spec that drops the BikeSettingsEvent table; onPostMigrate is empty, so no data
 * is moved or fixed afterwards.
 */
package com.dorsavia.turboconnect.db

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@DeleteTable(tableName = "BikeSettingsEvent")
class Migration20To21 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
