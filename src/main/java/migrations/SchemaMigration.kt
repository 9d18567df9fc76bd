package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorsavia.turboconnect.db.Migration14To15

/**
 * Automatic migration 14 to 15 of the SDK database: drops the table that Migration14To15 deletes.
 */
class SchemaMigration : Migration(14, 15) {
    private val callback = Migration14To15()

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `LogHistoryRecord`")
        callback.onPostMigrate(db)
    }
}
