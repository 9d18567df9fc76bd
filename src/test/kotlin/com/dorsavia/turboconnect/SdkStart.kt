package com.dorsavia.turboconnect

import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.auth.FakeAndroidKeyStore
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.util.SingletonHolder
import com.dorsavia.turbowrapper.AuthenticationListenerHolder
import com.dorsavia.turbowrapper.TurboStarter
import org.robolectric.RuntimeEnvironment

/**
 * Starts the SDK as the app starts it (TurboStarter, the user's token "token-1"), and gives its database. SQLCipher's
 * native library does not load on the JVM: the SDK's database singleton is an in-memory one.
 */
internal fun startSdkOnInMemoryDatabase(): SDKDatabase {
    val app = RuntimeEnvironment.getApplication()
    FakeAndroidKeyStore.install()
    val db = Room.inMemoryDatabaseBuilder(app, SDKDatabase::class.java).build()
    SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SDKDatabase, db)
    runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
    TurboStarter(app, AuthenticationListenerHolder()).start { "token-1" }
    return db
}
