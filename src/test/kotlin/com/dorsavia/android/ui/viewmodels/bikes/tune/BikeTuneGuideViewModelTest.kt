/*
 * Both the guide's Done and Close actions must each emit one PopToRoot, collected from the
 * NavigationManager into a list. The test polls until each expected event arrives.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import android.os.Looper
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tune guide's last button ("Let's tune") and its close button leave the guide for the root screen. */
@RunWith(RobolectricTestRunner::class)
class BikeTuneGuideViewModelTest {
    @Test
    fun doneAndCloseLeaveTheGuide() {
        val navigationManager = NavigationManager()
        val navigation = mutableListOf<NavigationEvent>()
        // The collector starts on Unconfined before the view model exists, so every event from the
        // first action onward lands in the list.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        val viewModel = BikeTuneGuideViewModel(navigationManager, BikeTuneActionProcessor(), CoroutineDispatchers())
        // Polls up to 200 times, 20 ms apart (about 4 s), until directFlow has a subscriber,
        // before any action is sent.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        // withIndex gives count 0 for Done and 1 for Close. Each wait lasts until the list holds
        // more than count events, idling the main looper between checks so its queued work runs.
        for ((count, action) in listOf(TuneState.Done, TuneState.Close).withIndex()) {
            viewModel.processUiAction(action)
            repeat(200) { if (navigation.size <= count) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        }
        // Comparing the whole list also proves that neither action emitted an extra event.
        assertEquals(listOf(NavigationEvent.PopToRoot, NavigationEvent.PopToRoot), navigation)
    }
}
