/*
 * Auto-migration spec that has Room drop three tables in one step: BackupTimestamp,
 * UserKnownBikeXRef and UserInfo. The empty onPostMigrate runs no extra SQL.
 */
package com.dorsavia.turboconnect.db

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@DeleteTable.Entries(
    value = [
        DeleteTable(tableName = "BackupTimestamp"),
        DeleteTable(tableName = "UserKnownBikeXRef"),
        DeleteTable(tableName = "UserInfo"),
    ]
)
class Migration17To18 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
