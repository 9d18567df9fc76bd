/*
 * Opens the SDK's encrypted Room database. It prepares a builder with the migration chain, gets
 * the passphrase helper from Koin and builds a connection. If the first open throws, it deletes
 * the database file and builds a new connection.
 */
package com.dorsavia.turboconnect.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import android.database.sqlite.SQLiteException

internal object DatabaseOpener : (Context) -> SDKDatabase {
    override fun invoke(context: Context): SDKDatabase {
        val applicationContext = context.applicationContext
        val builder = Room.databaseBuilder(
            applicationContext,
            SDKDatabase::class.java,
            SDKDatabase.DATABASE_NAME,
        ).addMigrations(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
        ).setJournalMode(RoomDatabase.JournalMode.TRUNCATE)

        val keyStoreHelper = KeyStoreHelperProvider().KEY_STORE_HELPER

        var database = SDKDatabase.createDatabaseConnection(builder, keyStoreHelper)
        try {
            // Reading readableDatabase forces the file open now, so an unreadable file fails here
            // and not at the first DAO call.
            database.openHelper.readableDatabase
        } catch (sqlEx: SQLiteException) {
            // Deleting the file discards all stored data, and the rebuilt connection is not probed
            // again.
            applicationContext.deleteDatabase(SDKDatabase.DATABASE_NAME)
            database = SDKDatabase.createDatabaseConnection(builder, keyStoreHelper)
        }
        return database
    }
}
