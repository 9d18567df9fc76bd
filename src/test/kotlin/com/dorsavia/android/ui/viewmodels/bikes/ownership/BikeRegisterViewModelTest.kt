package com.dorsavia.android.ui.viewmodels.bikes.ownership

import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Registering the selected bike to the rider from the register step of the enable-system-lock sheet. */
@RunWith(RobolectricTestRunner::class)
class BikeRegisterViewModelTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() = bikes.close()

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    /** The screen shows the selected bike. Offline nothing is sent and the no-network message shows; online the registration goes to the registration service (which this test's client cannot reach), and its failure shows as such. Back closes the screen. */
    @Test
    fun registeringTheBikeGoesToTheRegistrationServiceOnlyOnline() {
        val bike = bikes.selectBike()
        val viewModel = BikeRegisterViewModel(navigationManager, NavigationChannel(), BikeRegisterInteractors(bikes.repository, bikes.deviceInfo), CoroutineDispatchers())
        val effects = mutableListOf<OwnershipAction>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        idleUntil { viewModel.state.value.bike != null }
        assertEquals(bike.serialNumber, viewModel.state.value.bike?.serialNumber)
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        bikes.online(false)
        viewModel.processUiAction(BikeRegisterAction.Register(bike))
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf<OwnershipAction>(OwnershipAction.OwnershipConfirm.INSTANCE), effects)
        assertEquals(false, viewModel.state.value.isRegistering)

        bikes.online(true)
        viewModel.processUiAction(BikeRegisterAction.Register(bike))
        idleUntil { effects.size == 2 }
        assertEquals(OwnershipAction.OwnershipCancel.INSTANCE, effects[1])
        assertTrue(viewModel.state.value.isRegistering)

        viewModel.processUiAction(BikeRegisterAction.ConfirmRegisterAction)
        idleUntil { navigation.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateBack), navigation)
    }
}
