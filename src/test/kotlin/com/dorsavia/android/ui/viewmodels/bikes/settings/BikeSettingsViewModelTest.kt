package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.BikeCommand
import app.bike.DisconnectReason
import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bike settings: the selected e-bike's switches go to the bike, ride recording to the bike database, the name to the repository. */
@RunWith(RobolectricTestRunner::class)
class BikeSettingsViewModelTest {
    private val bikes = BikeRepositoryForTests()
    private val interactors = BikeSettingsInteractors(
        bikes.repository,
        remoteConfig("http://localhost/remoteconfig"),
        AppCompanionManager(bikes.repository),
    )
    private val viewModel = BikeSettingsViewModel(interactors, NavigationManager(), CoroutineDispatchers())

    @After
    fun close() = bikes.close()

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    /** The page shows the selected e-bike; the remote beeper goes to the bike as a tune command: loading, then the SDK's refusal (no bike reached) as a toast. Ride recording switched off is stored for the bike. */
    @Test
    fun switchesGoToTheBike() {
        val bike = BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.TuneParameter))
        runBlocking { bikes.repository.bikeDao.insertBike(bike) }
        val effects = mutableListOf<BikeSettingsEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        idleUntil { viewModel.state.value.bike != null }
        assertEquals("SN1", viewModel.state.value.bike?.serialNumber)

        val beeper = mutableListOf<Resource<Boolean>>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.state.collect { beeper += it.switchState.batteryBeeper } }
        viewModel.processUiAction(BikeSettingsAction.RemoteBeeperChecked(true))
        idleUntil { effects.isNotEmpty() }
        assertTrue(effects.single() is BikeSettingsEffect.ToastEffect)
        assertEquals(listOf<Resource<Boolean>>(Resource.Loading), beeper.distinct())

        assertEquals(listOf<BikeSettingsEvent>(BikeSettingsEvent.Close), runBlocking { interactors.processAction(BikeSettingsAction.RideRecordingChecked(bike, false, bikes.context)).toList() })
        assertFalse(runBlocking { bikes.repository.bikeDao.getBikeByUuid(bike.uuid) }!!.autoRideRecordingEnabled)
    }

    /** A blank name is not saved: the field leaves its saving state as empty. Losing the connection puts the beeper and the range extender back to loading. */
    @Test
    fun blankNameAndLostConnection() = runBlocking {
        val bike = BikeRepositoryForTests.bike("SN1")
        assertEquals(listOf(BikeSettingsEvent.Load, BikeSettingsEvent.Start), interactors.processAction(BikeSettingsAction.SaveBikeName(bike, "  ")).toList())

        val read = BikeSettingsViewState(switchState = BikeSettingsSwitchState(batteryBeeper = Resource.Success(true), batteryKeyVibration = Resource.Success(true)))
        val lost = viewModel.handleResult(read, BikeSettingsEvent.BikeConnectionStateUpdate(BikeConnectionState.Disconnected(bike, DisconnectReason.TIMEOUT)))
        assertEquals(BikeSettingsSwitchState(batteryKeyVibration = Resource.Success(true)), lost.switchState)
        assertFalse(lost.isConnected)
    }
}
