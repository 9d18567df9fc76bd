/*
 * Runs the bike settings screen against a real BikeSettingsViewModel whose repository is a test
 * bike database, under Robolectric. The screen is drawn from hand-built view states, and each UI
 * action is both recorded in a list and passed to the view model. The test can then check what the
 * UI sent and what the view model did with it: its dialog state, the effects it emits and the
 * changes it makes to the stored bike. The view model works asynchronously, so each step waits
 * with idleUntil before asserting, and the repository is closed after each test.
 */
package com.dorsavia.android.ui.composables.bike

import android.os.Looper
import app.bike.BikeCommand
import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.FirebaseRemoteConfigImpl
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEffect
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsInteractors
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsSwitchState
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewState
import com.dorsavia.android.ui.viewmodels.bikes.settings.SettingsEvent
import com.dorsavia.android.utils.DataSourceHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BikeSettingsScreenTest {
    private val bikes = BikeRepositoryForTests()

    @After
    fun close() = bikes.close()

    /**
     * Polls at most 250 rounds: each round first runs the queued main-looper tasks, then returns
     * as soon as done() is true, and otherwise sleeps 20 ms. That allows about 250 × 20 ms = 5 s
     * of sleeping in total. It does not fail by itself when time runs out; the assertEquals that
     * follows each call reports the unmet condition.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(250) {
        // Idling before the check lets work the view model posted to the main thread finish, so
        // done() sees its results.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }

    /** Remove asks first ("Are you sure"), cancel closes the prompt, the confirmation forgets the bike: it leaves the bike database, then its Forget command goes to the SDK (which knows no such bike here: its refusal is a toast); ride recording switched off on the page is stored for the bike. */
    @Test
    fun aSwitchIsStoredAndRemoveAsksFirst() {
        // Ride recording starts on, so the toggle at the end has something to switch off. Forget
        // is the one behavior given, matching the Forget command the confirmation is expected to
        // send.
        val bike = BikeRepositoryForTests.bike("SN1").copy(autoRideRecordingEnabled = true, behaviors = setOf(BikeCommand.Forget))
        // The bike is stored so the deletion and the switch change can be read back from the DAO
        // afterwards.
        runBlocking { bikes.repository.bikeDao.insertBike(bike) }
        val remoteConfig = FirebaseRemoteConfigImpl(DataSourceHolder(CoroutineDispatchers()), FirebaseRemoteConfig(Executors.newSingleThreadExecutor(), "http://localhost/remoteconfig"))
        val viewModel = BikeSettingsViewModel(BikeSettingsInteractors(bikes.repository, remoteConfig, AppCompanionManager(bikes.repository)), NavigationManager(), CoroutineDispatchers())
        val effects = mutableListOf<BikeSettingsEffect>()
        // An Unconfined collector runs in the emitting coroutine, so each effect lands in the list
        // as soon as the view model emits it.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        val sent = mutableListOf<BikeSettingsAction>()
        // Each call composes a new screen for one fixed state. The callback records the action
        // before handing it to the view model, so sent keeps the UI's own order.
        fun screen(state: BikeSettingsViewState) = ComposeScreen { BikeSettingsScreen.Screen(state, { sent += it; viewModel.processUiAction(it) }, MutableSharedFlow()) }
        val read = BikeSettingsSwitchState(batteryBeeper = Resource.Success(true), dischargeRangeExtenderFirst = Resource.Success(false), batteryKeyVibration = Resource.Success(true))

        // The screens do not follow viewModel.state. For that reason the prompt is drawn as a
        // separate screen from a state that already carries the Dismiss dialog the view model is
        // expected to set.
        val page = screen(BikeSettingsViewState(autoStartAvailable = true, bike = bike, isConnected = true, switchState = read))
        val prompt = BikeSettingsViewState(bike = bike, isConnected = true, dialogState = SettingsEvent.Dismiss.INSTANCE, switchState = read)
        // Remove sends ClosePageAction (first in the list checked below), and the view model
        // answers by setting dialogState to Dismiss.
        page.click("bike_settings_remove_button")
        idleUntil { viewModel.state.value.dialogState != null }
        assertEquals(SettingsEvent.Dismiss.INSTANCE, viewModel.state.value.dialogState)

        // Cancel sends DeleteBikeCancelled, which clears dialogState back to null.
        screen(prompt).click("bike_settings_remove_alert_dismiss_button")
        idleUntil { viewModel.state.value.dialogState == null }
        assertEquals(null, viewModel.state.value.dialogState)
        // Confirm sends DeleteBikeConfirmed(bike). The bike leaves the DAO, and the SDK's refusal
        // for SN1 comes back as exactly one ToastEffect.
        screen(prompt).click("bike_settings_remove_alert_confirm_button")
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf(BikeSettingsEffect.ToastEffect("No known bike SN1")), effects)
        assertEquals(null, runBlocking { bikes.repository.bikeDao.getBikeByUuid(bike.uuid) })
        assertEquals(listOf(BikeSettingsAction.ClosePageAction, BikeSettingsAction.DeleteBikeCancelled, BikeSettingsAction.DeleteBikeConfirmed(bike)), sent)

        // The original page still shows recording on, so this tap turns it off, and the stored
        // bike's flag becomes false.
        page.click("bike_settings_ride_recording_toggle_switch")
        idleUntil { runBlocking { bikes.repository.bikeDao.getBikeByUuid(bike.uuid) }?.autoRideRecordingEnabled == false }
        assertEquals(false, runBlocking { bikes.repository.bikeDao.getBikeByUuid(bike.uuid) }?.autoRideRecordingEnabled)
    }
}
