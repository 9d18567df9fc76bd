package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.android.awaitMain
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.startSdkOnInMemoryDatabase
import com.dorsavia.turboconnect.log.ILogger
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.StatePublisher
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/**
 * In the SDK started as the app starts it, a bike's connection runs the on-connect housekeeping
 * (the bike's clock and time zone, then its metrics) and then asks the bike for the rides it logged; the
 * stand-in bike core answers no parameter, so each step reaches the bike and is refused there.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnoseOnConnectTest {
    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    @Test
    fun aConnectionSetsUpTheBikeAndReadsItsRideLog() {
        val db = startSdkOnInMemoryDatabase()
        val koin = TurboSDKKoinContextImpl.get()
        // Each parameter asked of the bike, as the SDK logs the stand-in bike's refusal.
        val asked = CopyOnWriteArrayList<String>()
        Log.addLogger(Proxy.newProxyInstance(ILogger::class.java.classLoader, arrayOf(ILogger::class.java)) { _, _, args ->
            Regex("Parameter (SYSTEM_\\w+) is not").find(args?.getOrNull(1).toString())?.let { asked += it.groupValues[1] }; Unit
        } as ILogger)

        // What the Bluetooth manager publishes once it has identified a bike.
        koin.get<StatePublisher<Result<BikeSnapshot>>>(named("BikeSnapshotPublisher")).publish(Success(BikeSnapshot("SN1", bikeType = BikeType.PROTOTYPE)))
        koin.get<StatePublisher<ConnectionStateUpdate>>(named("ConnectPublisher"))
            .publish(Connected(KnownBike("SN1", "00:11:22:33:44:55", "SN1", BikeType.PROTOTYPE, bikeInfo = BikeInfo())))

        // The replies come back on the main thread; the ride log is read 5 s after the metrics are on.
        awaitMain("the ride log read", { asked }) { "SYSTEM_RIDE_DATA" in asked }
        val steps = listOf("SYSTEM_RTC", "SYSTEM_TIME_ZONE", "SYSTEM_JUMP_DETECTION_ENABLE", "SYSTEM_ENABLE_FLIGHT_RECORDING", "SYSTEM_RIDE_DATA")
        assertEquals(steps, asked.distinct().filter { it in steps })
        db.close()
    }
}
