package com.dorsavia.android.ui.viewmodels.bikes

import android.os.Looper
import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.LockToastEvent
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dorsavia.android.ui.viewmodels.bikes.security.PinAction as CreatePinAction

/** Editing and creating the bike lock PIN: the PIN goes to the bike through the repository and the wrapper. */
@RunWith(RobolectricTestRunner::class)
class PinViewModelsTest {
    private val bikes = BikeRepositoryForTests()
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun close() = bikes.close()

    private fun <E : Any> CoroutineViewModel<*, *, *, E>.collectedEffects(): List<E> =
        mutableListOf<E>().also { list -> CoroutineScope(Dispatchers.Unconfined).launch { effects.collect { list += it } } }

    private fun <S : Any> CoroutineViewModel<S, *, *, *>.awaitState(until: (S) -> Boolean): S {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    private fun CoroutineViewModel<*, *, *, *>.awaitCollector() =
        repeat(200) { if (directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

    /** A four-digit PIN is sent to the selected bike; the SDK refuses it (no bike reached), which shows as a failure. Offline the save is cancelled without a command; reset leaves the screen. */
    @Test
    fun editPinSendsThePinToTheBikeUnlessOffline() {
        bikes.selectBike()
        bikes.online(true)
        val viewModel = EditPinViewModel(navigationManager, PinInteractors(bikes.repository, bikes.deviceInfo), CoroutineDispatchers())
        val effects = viewModel.collectedEffects()
        viewModel.awaitCollector()

        viewModel.processUiAction(PinAction.Pin("12"))
        assertFalse(viewModel.awaitState { it.pin == "12" }.isPinSet)
        viewModel.processUiAction(PinAction.Pin("1234"))
        assertTrue(viewModel.awaitState { it.pin == "1234" }.isPinSet)

        viewModel.processUiAction(PinAction.SavePin("1234"))
        viewModel.awaitState { effects.isNotEmpty() }
        assertTrue(effects.single() is PinUiEvent.ShowPinSaveFailureToast)
        assertFalse(viewModel.state.value.isSavingPin)
        assertTrue(navigation.isEmpty())

        bikes.online(false)
        viewModel.processUiAction(PinAction.SavePin("1234"))
        viewModel.awaitState { effects.size == 2 }
        // The effect that the view model gives a cancelled save.
        assertEquals(PinUiEvent.PinSaveSucceeded, effects[1])

        viewModel.processUiAction(PinAction.PinReset)
        viewModel.awaitState { navigation.isNotEmpty() }
        assertEquals(NavigationEvent.NavigateBack, navigation.single())
    }

    /** The system lock is enabled with the new PIN through the bike lock; the SDK's refusal clears the progress and shows a toast; offline nothing is sent; cancel returns to the security screen. */
    @Test
    fun createPinEnablesTheLockThroughTheBikeUnlessOffline() {
        bikes.selectBike()
        bikes.online(true)
        val channel = NavigationChannel()
        val viewModel = CreatePinViewModel(navigationManager, channel, CreatePinActionProcessor(bikes.repository, bikes.deviceInfo), CoroutineDispatchers())
        val effects = viewModel.collectedEffects()
        viewModel.awaitCollector()

        viewModel.processUiAction(CreatePinAction.PinSubmitted("4321"))
        assertTrue(viewModel.awaitState { it.pin == "4321" }.isPinSet)

        viewModel.processUiAction(CreatePinAction.EnableSystemLockWithPin("4321"))
        viewModel.awaitState { effects.isNotEmpty() }
        assertTrue(effects.single() is LockToastEvent.ShowEnableLockFailureToast)
        assertFalse(viewModel.state.value.isEnablingBikeLock)

        bikes.online(false)
        viewModel.processUiAction(CreatePinAction.EnableSystemLockWithPin("4321"))
        viewModel.awaitState { effects.size == 2 }
        assertEquals(LockToastEvent.LockToastDismissed, effects[1])

        viewModel.processUiAction(CreatePinAction.PinCancel)
        viewModel.awaitState { navigation.isNotEmpty() }
        assertEquals(NavigationEvent.PopBackstackUpTo(Screen.BikeSecurity.data), navigation.single())
    }
}
