package com.dorsavia.turboconnect.api.diagnose

import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.auth.FakeAndroidKeyStore
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.SimpleParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.util.SingletonHolder
import com.dorsavia.turbowrapper.AuthenticationListenerHolder
import com.dorsavia.turbowrapper.TurboStarter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The live assist info, as the SDK started by the app combines the motor's scalings and travel mode. */
@RunWith(RobolectricTestRunner::class)
class AssistInfoFlowTest {
    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    /** A bike with no smart mode still gets its assist info, with the smart mode counted as inactive. */
    @Test
    fun withoutASmartModeTheScalingsStillGiveAssistInfo() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        FakeAndroidKeyStore.install()
        val db = Room.inMemoryDatabaseBuilder(app, SDKDatabase::class.java).build()
        SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SDKDatabase, db)
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        TurboStarter(app, AuthenticationListenerHolder()).start { "token-1" }
        fun reading(parameter: BikeParameter, value: Int) = flowOf(SimpleParameterValue(parameter, "$value", true))

        val combined = ProfileFlowCombiner(
            AssistInfoLiveProperty(),
            reading(BikeParameter.MOTOR_ACTIVE_CURRENT_SCALING, 70),
            reading(BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE, TravelMode.ECO.value),
        )(reading(BikeParameter.MOTOR_ACTIVE_PROFILE_SCALING, 40))

        val info = withTimeout(5_000) { (combined as Success).data.first() }
        assertEquals(Triple(40, 70, TravelMode.ECO), Triple(info.profileScaling, info.currentScaling, info.mode))
        db.close()
    }
}
