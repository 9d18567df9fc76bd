package com.dorsavia.android.ui.viewmodels.bikes.security

import android.os.Looper
import app.bike.BikeCommand
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bike security screen: lock, alarm, auto-unlock and the PIN through the bike repository and the wrapper's bike lock. */
@RunWith(RobolectricTestRunner::class)
class BikeSecurityViewModelTest {
    private val bikes = BikeRepositoryForTests()

    @After
    fun close() = bikes.close()

    private fun viewModel() = BikeSecurityViewModel(NavigationManager(), BikeSecurityInteractors(bikes.repository, bikes.deviceInfo), CoroutineDispatchers())

    private fun BikeSecurityViewModel.await(until: (ScreenViewState) -> Boolean): ScreenViewState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    private fun BikeSecurityViewModel.collectedEffects() = mutableListOf<BikeSecurityEffect>().also { list ->
        CoroutineScope(Dispatchers.Unconfined).launch { effects.collect { list += it } }
        repeat(200) { if (directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
    }

    /** Locking and the alarm go to the bike's lock, which the SDK lacks (no bike connected): a toast each, nothing left loading. Auto-unlock is kept on the bike's record. The PIN is shown. */
    @Test
    fun lockAlarmAutoUnlockAndPin() {
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.Lock, BikeCommand.SetLockAlarm))) }
        val viewModel = viewModel()
        val effects = viewModel.collectedEffects()

        viewModel.processUiAction(BikeSecurityAction.ChangeLockState(false))
        viewModel.await { effects.isNotEmpty() }
        assertEquals(BikeSecurityEffect.ShowToast("Failed to lock, BikeLock not found"), effects.single())
        assertFalse(viewModel.state.value.lockState.isLoading)

        viewModel.processUiAction(BikeSecurityAction.EnableAlarm(true))
        viewModel.await { effects.size == 2 }
        assertEquals(BikeSecurityEffect.ShowToast("Failed to enable alarm, BikeLock not found"), effects[1])
        assertFalse(viewModel.state.value.alarmState.isAlarmed)

        viewModel.processUiAction(BikeSecurityAction.EnableAutoUnlock(true))
        assertTrue(viewModel.await { it.autoLockState.isAutoUnlockEnabled }.autoLockState.isAutoUnlockEnabled)
        assertTrue(runBlocking { bikes.repository.observeBikeEntities().first()!!.isAutoUnlockEnabled })

        viewModel.processUiAction(BikeSecurityAction.ShowPin(true))
        assertTrue(viewModel.await { it.pinState.isVisible }.pinState.isVisible)
    }

    /** An auto-lock change the bike took (loading) and then refused stops the auto-lock switch loading, as a failed lock or alarm does. */
    @Test
    fun aFailedAutoLockChangeStopsLoading() = runBlocking {
        val viewModel = viewModel()
        val loading = viewModel.handleResult(ScreenViewState(), BikeSecurityEvent.AutoLockEvent.AutoLockIdle)
        assertTrue(loading.autoLockState.isAutoLockLoading)
        val failed = viewModel.handleResult(loading, BikeSecurityEvent.AutoLockEvent.AutoLockFailure("Bike did not answer"))
        assertFalse(failed.autoLockState.isAutoLockLoading)
    }

    /** Enabling the system lock needs the bike connected; without it a toast says so. */
    @Test
    fun enableSystemLockNeedsAConnectedBike() {
        bikes.selectBike()
        val viewModel = viewModel()
        val effects = viewModel.collectedEffects()
        viewModel.processUiAction(BikeSecurityAction.DisableAutoLock.INSTANCE)
        viewModel.await { effects.isNotEmpty() }
        assertEquals(BikeSecurityEffect.ShowToast("Bike is not connected"), effects.single())
    }

    /** The info card: a display update outranks the connection, a blank PIN means the lock is off, and only a known offline state blocks. */
    @Test
    fun infoCardOrder() {
        val bike = BikeSecurityEvent.BikeState("Mine", false, true, false, true)
        assertEquals(SecurityRegistrationState.RequiresUpdate, ScreenViewState(bike).resolveState())
        val connected = bike.copy(isConnected = true, requiresHMIUpdate = false)
        assertEquals(SecurityRegistrationState.NotEnabled, ScreenViewState(connected).resolveState())
        val withPin = ScreenViewState(connected, pinState = BikeSecurityPinState(pin = "1234"))
        assertEquals(SecurityRegistrationState.NoNetwork, withPin.copy(hasNetworkConnection = false).resolveState())
        assertNull(withPin.resolveState())
    }
}
