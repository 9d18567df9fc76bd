/*
 * Auto-migration spec telling Room to drop the LogHistoryRecord table in this step; the empty
 * onPostMigrate runs nothing afterwards.
 */
package com.dorsavia.turboconnect.db

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@DeleteTable(tableName = "LogHistoryRecord")
class Migration14To15 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
