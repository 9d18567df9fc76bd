// Stand-in for SQLCipher's native library (net.sqlcipher's libsqlcipher.so, not built for this machine), which the
// bike SDK's database (SDKDatabase, opened by DatabaseOpener with SQLCipher's SupportFactory) needs: the SDK's
// database is a plain Room database in memory, put in SDKDatabase's singleton before anything opens it.
package standin

import android.content.ContextWrapper
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.util.SingletonHolder
import java.io.File

object SdkDatabaseInMemory {
    /**
     * Needs no context before the app exists: Room asks its context only for the cache folder, where its open helper's
     * lock file would go (a database in memory takes no file lock).
     */
    fun install() {
        val context = object : ContextWrapper(null) {
            override fun getCacheDir() = File(System.getProperty("java.io.tmpdir"))
        }
        val sdkDatabase = Room.inMemoryDatabaseBuilder(context, SDKDatabase::class.java)
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SDKDatabase, sdkDatabase)
    }
}
