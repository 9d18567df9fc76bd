/*
 * Drives AddBikeViewModel through two actions and checks the navigation each one emits: adding a
 * turbo bike with the ride permissions granted opens the bike scan, and confirming pops to the
 * root. Navigation is collected from the manager on an Unconfined scope, and after each action the
 * loop idles the main looper until one more event has arrived.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.os.Looper
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.utils.RidePermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Add a bike: a turbo e-bike with the Bluetooth permissions granted goes on to the scan screen; closing the sheet pops to the root. */
@RunWith(RobolectricTestRunner::class)
class AddBikeViewModelTest {
    private val bikes = BikeRepositoryForTests()

    @After
    fun close() = bikes.close()

    @Test
    fun turboBikeWithPermissionsOpensTheScanAndCloseLeaves() {
        val application = RuntimeEnvironment.getApplication()
        // Granted on the shadow application before any action, so adding the bike needs no
        // permission request and permissionResult stays null.
        shadowOf(application).grantPermissions(*RidePermissions.requiredPermissions.toTypedArray())
        val navigationManager = NavigationManager()
        val navigation = mutableListOf<NavigationEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        val viewModel = AddBikeViewModel(navigationManager, CoroutineDispatchers(), BikePageActionProcessor(bikes.repository))
        // Polls up to 200 times 20 ms for the view model's own collector, so the first action is
        // not sent before anything reads it.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        for ((count, action) in listOf(BikePageAction.AddTurboBike(application), BikePageAction.AddBikeConfirmed).withIndex()) {
            viewModel.processUiAction(action)
            // count is the action's index, so after the second action (count 1) the wait lasts
            // until two events have arrived.
            repeat(200) { if (navigation.size <= count) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        }
        assertEquals(listOf(NavigationEvent.NavigateToScreen(Screen.ScanBikes.toScreenData()), NavigationEvent.PopToRoot), navigation)
        assertEquals(null, viewModel.state.value.permissionResult)
    }
}
