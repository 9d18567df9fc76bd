/*
 * Auto-migration spec that renames table SpbMessage to MessageRecord, keeping its rows rather than
 * dropping them; onPostMigrate adds nothing.
 */
package com.dorsavia.turboconnect.db

import androidx.room.RenameTable
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

@RenameTable(fromTableName = "SpbMessage", toTableName = "MessageRecord")
class Migration26To27 : AutoMigrationSpec {
    override fun onPostMigrate(database: SupportSQLiteDatabase) {
    }
}
