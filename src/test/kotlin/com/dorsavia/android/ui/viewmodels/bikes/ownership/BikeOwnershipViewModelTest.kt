/*
 * Drives the bike ownership view model against the test bike repository and records three outputs:
 * navigation events through a collector started when the test class is built, one-off effects
 * through a collector in the test, and screen state by polling. The test stores a registered bike,
 * waits for the registered state, and opens the unregister dialog. Only then does it take the
 * repository offline and confirm. That order makes the confirm the step that finds no network.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import com.dorsavia.android.R
import com.dorsavia.android.idleMainUntil
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bike ownership screen: the selected bike's registration, and unregistering it. */
@RunWith(RobolectricTestRunner::class)
class BikeOwnershipViewModelTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    /**
     * Every event the navigation manager emits is appended here. The test ends by asserting this
     * is still empty, so a failed offline unregister must not navigate anywhere.
     */
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        // With Dispatchers.Unconfined the collector starts at once on this thread, so it is
        // subscribed before any view model exists and no early event is missed.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() = bikes.close()

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    /** A bike registered to the rider shows as registered with its purchase date; the unregister dialog opens; offline the unregistering is not sent and the no-network message shows. */
    @Test
    fun aRegisteredBikeIsNotUnregisteredOffline() {
        // The purchase date is set so the registered state can be checked against it. The bike is
        // not second hand.
        val bike = BikeRepositoryForTests.bike("SN1").copy(purchaseDate = "2024-05-01")
        runBlocking { bikes.repository.bikeDao.insertBike(bike) }
        val viewModel = BikeOwnershipViewModel(navigationManager, BikeOwnershipInteractors(bikes.repository, bikes.deviceInfo, CoroutineDispatchers()), CoroutineDispatchers())
        val effects = mutableListOf<BikeOwnershipEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        idleUntil { viewModel.state.value is BikeRegistrationUiState.BikeUiState.Registered }
        val registered = viewModel.state.value as BikeRegistrationUiState.BikeUiState.Registered
        assertEquals("2024-05-01" to false, registered.purchaseDate to registered.isSecondHand)
        // Polls up to 200 times, 20 ms apart (about 4 s at most), until the effects collector is
        // subscribed to directFlow. Actions sent earlier could emit effects that no one receives.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        viewModel.processUiAction(BikeOwnershipAction.ShowUnregisterDialog(registered.bike))
        idleUntil { (viewModel.state.value as BikeRegistrationUiState.BikeUiState.Registered).showUnregisterDialog }

        // Offline is set only after the dialog is open, so the dialog itself never depends on the
        // network.
        bikes.online(false)
        viewModel.processUiAction(BikeOwnershipAction.UnregisterConfirmed(registered.bike))
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf<BikeOwnershipEffect>(BikeOwnershipEffect.ShowToast(R.string.theInternetConnectionAppearsTo)), effects)
        // The dialog stays open after the refused attempt, so the rider can try again.
        assertEquals(true, (viewModel.state.value as BikeRegistrationUiState.BikeUiState.Registered).showUnregisterDialog)
        assertEquals(emptyList<NavigationEvent>(), navigation)
    }
}
