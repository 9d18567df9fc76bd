/*
 * Auto-migration spec that renames table SpbError to ErrorRecord, keeping its rows rather than
 * dropping them; onPostMigrate adds nothing.
 */
package com.dorsavia.turboconnect.db

import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@RenameTable(fromTableName = "SpbError", toTableName = "ErrorRecord")
class Migration23To24 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
