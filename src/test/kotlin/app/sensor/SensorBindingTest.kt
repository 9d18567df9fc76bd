package app.sensor

import com.dorsavia.auth.FakeAndroidKeyStore
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.util.SingletonHolder
import com.dorsavia.turboconnect.TurboConnect
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turbowrapper.AuthenticationListenerHolder
import com.dorsavia.turbowrapper.TurboStarter
import dagger.Lazy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App's bike-module start: the SDK is started with the app's token refresh before the bike repository is built. */
@RunWith(RobolectricTestRunner::class)
class SensorBindingTest {
    /** The SDK's modules keep their singletons (and their subscriptions) until its Koin is closed: a later start would reuse them. */
    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    @Test
    fun initializeStartsTheSdkOnceAndThenBuildsTheBikeRepository() {
        FakeAndroidKeyStore.install()
        inMemorySdkDatabase()
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        val sdkSeenByRepository = mutableListOf<TurboConnect>()
        // The repository's graph reads the started SDK; it is asked for on each start.
        val repository = Lazy<BikeRepository?> {
            sdkSeenByRepository += TurboSDKKoinContextImpl.get().get<TurboConnect>()
            null
        }
        val binding = SensorBinding(TurboStarter(RuntimeEnvironment.getApplication(), AuthenticationListenerHolder()), repository)

        binding.initialize { "token-1" }
        val koin = TurboSDKKoinContextImpl.get()
        assertEquals("token-1", koin.get<TokenAuthenticator>().refreshToken())
        assertFalse(sdkSeenByRepository.single().isAuthenticated())

        binding.initialize { "token-2" }
        assertSame(koin, TurboSDKKoinContextImpl.get())
        assertEquals("token-1", koin.get<TokenAuthenticator>().refreshToken())
        assertEquals(2, sdkSeenByRepository.size)
    }

    /** SQLCipher's native library does not load on the JVM: the SDK's database singleton is an in-memory one. */
    private fun inMemorySdkDatabase() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SDKDatabase::class.java).build()
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SDKDatabase, db)
    }
}
