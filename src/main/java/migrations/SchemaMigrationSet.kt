package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Automatic migrations of the SDK database without a spec: 1 is 22 to 23, any other set is 27 to
 * 28. Their schema changes are not recoverable from the sources, so they change nothing.
 */
class SchemaMigrationSet(set: Int) : Migration(if (set == 1) 22 else 27, if (set == 1) 23 else 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
