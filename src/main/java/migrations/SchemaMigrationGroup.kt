package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorsavia.turboconnect.db.Migration18To19
import com.dorsavia.turboconnect.db.Migration23To24
import com.dorsavia.turboconnect.db.Migration28To29

/**
 * Automatic migrations of the SDK database that apply a spec's deleted or renamed tables:
 * 1 is 18 to 19, 2 is 23 to 24, any other group is 28 to 29.
 */
class SchemaMigrationGroup(private val group: Int) : Migration(
    when (group) {
        1 -> 18
        2 -> 23
        else -> 28
    },
    when (group) {
        1 -> 19
        2 -> 24
        else -> 29
    },
) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (group) {
            1 -> {
                db.execSQL("DROP TABLE `RegisteredBike`")
                db.execSQL("DROP TABLE `SpbRideRecord`")
                Migration18To19().onPostMigrate(db)
            }
            2 -> {
                db.execSQL("ALTER TABLE `SpbError` RENAME TO `ErrorRecord`")
                Migration23To24().onPostMigrate(db)
            }
            else -> {
                db.execSQL("DROP TABLE `RegisteredBike`")
                Migration28To29().onPostMigrate(db)
            }
        }
    }
}
