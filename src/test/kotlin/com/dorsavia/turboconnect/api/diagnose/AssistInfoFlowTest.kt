package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.startSdkOnInMemoryDatabase
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.SimpleParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.TravelMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live assist info, as the SDK started by the app combines the motor's scalings and travel mode. */
@RunWith(RobolectricTestRunner::class)
class AssistInfoFlowTest {
    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    /** A bike with no smart mode still gets its assist info, with the smart mode counted as inactive. */
    @Test
    fun withoutASmartModeTheScalingsStillGiveAssistInfo() = runBlocking {
        val db = startSdkOnInMemoryDatabase()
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
