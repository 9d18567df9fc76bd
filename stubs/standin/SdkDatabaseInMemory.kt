// Stand-in for SQLCipher's native library (net.sqlcipher's libsqlcipher.so, not built for this machine), which the
// bike SDK's database (SDKDatabase, opened by DatabaseOpener with SQLCipher's SupportFactory) needs: the SDK's
// database is a plain Room database in memory, put in SDKDatabase's singleton before anything opens it.
package standin

import android.content.ContextWrapper
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.util.SingletonHolder

object SdkDatabaseInMemory {
    /** Needs no context before the app exists. */
    fun install() {
        val sdkDatabase = Room.inMemoryDatabaseBuilder(ContextWrapper(null), SDKDatabase::class.java)
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SDKDatabase, sdkDatabase)
    }
}
