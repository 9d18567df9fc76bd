/*
 * Checks the Result2 flows that sendCommand emits for Connect and Disconnect, on a
 * TurboWrapperImpl built around UnauthorizedTurboConnectInstance. The sdk instance and Disposer
 * are shared by every component the wrapper is built from. An analytics tracker that ignores every
 * call satisfies the scanner's dependency.
 */
package com.dorsavia.turbowrapper

import analytics.event.AnalyticsEvent
import app.bike.BikeAction
import app.bike.BikeCommand
import app.browser.Result2
import app.settings.AnalyticsTracker
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.turboconnect.UnauthorizedTurboConnectInstance
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turbowrapper.bikelock.TurboBikeLockImpl
import com.dorsavia.turbowrapper.screencustomization.BikeScreenManager
import com.dorsavia.turbowrapper.smartmode.TurboSmartControlImpl
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bike connection commands through the wrapper, on the SDK instance that has no authorization (no bike is reached). */
@RunWith(RobolectricTestRunner::class)
class BikeConnectionTest {
    /**
     * Every callback is empty, so analytics has no effect on the results the tests see.
     */
    private val tracker = object : AnalyticsTracker {
        override fun onEvent(analyticsEvent: AnalyticsEvent) {}
        override fun onScreenName(screenName: String) {}
        override fun reset() {}
        override fun setBusy(pushed: Boolean) {}
        override fun onItemChanged(item: DeviceInfoRepository.ConnectivityState) {}
    }

    /**
     * Each test builds a fresh wrapper. The connector, tune helper and the bike lock, screen and
     * smart-control parts built on that helper all share it.
     */
    private fun wrapper(): TurboWrapperImpl {
        val sdk = UnauthorizedTurboConnectInstance
        val connector = TurboConnector(sdk)
        val tune = TurboTuneHelper(connector)
        return TurboWrapperImpl(
            TurboScanner(sdk, Disposer, tracker), connector, AuthenticationListenerHolder(), tune,
            TurboDisposerFactory(sdk, Disposer), TurboBikeLockImpl(tune), BikeScreenManager(tune),
            TurboSmartControlImpl(tune), FirmwareRepository(sdk), TurboDisposerHolder(sdk, Disposer), LogFilter(sdk)
        )
    }

    @Test
    fun connectWithoutDetailFailsAndDisconnectCarriesTheSdkRefusal() = runBlocking {
        val turbo = wrapper()
        // toList().single() requires exactly one emission. A Connect with a null action fails at
        // once with IllegalArgumentException.
        val connect = turbo.sendCommand(BikeCommand.Connect, "SN1", null).toList().single()
        assertTrue((connect as Result2.Failure).throwable is IllegalArgumentException)

        val disconnect = turbo.sendCommand(BikeCommand.Disconnect, "SN1", null).toList().single()
        // Disconnect reaches the SDK, and its refusal arrives as a SecurityException inside
        // Result2.Failure.
        assertTrue((disconnect as Result2.Failure).throwable is SecurityException)
    }

    @Test
    fun connectingABikeThatNoScanFindsEndsInAFailure() = runBlocking {
        // The whole flow is collected: it has to open with Loading and end in a Failure carrying
        // IllegalStateException.
        val results = wrapper().sendCommand(BikeCommand.Connect, "SN1", BikeAction.Connect(true, false)).toList()

        assertTrue(results.first() is Result2.Loading)
        assertTrue((results.last() as Result2.Failure).throwable is IllegalStateException)
    }
}
