package com.dorsavia.android.ui.viewmodels.bikes.security

import android.os.Looper
import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.android.idleMainUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The enable-system-lock sheet: it opens on the step that it was given and leaves for where its flow began. */
@RunWith(RobolectricTestRunner::class)
class BikeEnableSystemLockViewModelTest {
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()
    private val channel = NavigationChannel()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    @After
    fun clear() {
        app.navigation.BikeSystemLockArgumentHolder.value = null
    }

    private fun idleUntil(done: () -> Boolean) = idleMainUntil(done)

    private fun openedWith(args: ScreenArguments.EnableSystemLockArgs): Pair<BikeEnableSystemLockViewModel, List<SecurityEffect>> {
        navigationManager.navigateWithArgument(Screen2.BikeEnableSystemLock, args)
        navigation.clear()
        val viewModel = BikeEnableSystemLockViewModel(navigationManager, BikeEnableSystemLockProcessor(channel), CoroutineDispatchers())
        val effects = mutableListOf<SecurityEffect>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.effects.collect { effects += it } }
        idleUntil { channel.events.subscriptionCount.value > 0 }
        return viewModel to effects
    }

    /** A step pushed on the sheet's channel becomes the sheet's navigation; a second event within 700 ms is dropped. The sheet's end goes on to the security screen when the main screen began the flow. */
    @Test
    fun fromTheMainScreenTheSheetEndsOnTheSecurityScreen() {
        val (viewModel, effects) = openedWith(ScreenArguments.EnableSystemLockArgs(Screen.BikeRegister.route, true))
        assertEquals(BikeEnableSystemLockViewState(Screen.BikeRegister.route, true), viewModel.state.value)

        channel.events.tryEmit(NavigationEvent.NavigateToScreen(Screen.CreatePin.toScreenData()))
        idleUntil { effects.isNotEmpty() }
        channel.events.tryEmit(NavigationEvent.NavigateBack)
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<SecurityEffect>(SecurityEffect.NavigationEffect(Screen.CreatePin.toScreenData())), effects)
        assertEquals(emptyList<NavigationEvent>(), navigation)

        Thread.sleep(700)
        channel.events.tryEmit(NavigationEvent.NavigateBack)
        idleUntil { navigation.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateToScreen(Screen.BikeSecurity.toScreenData())), navigation)
    }

    /** Begun on the security screen, the sheet's end pops back to the root. */
    @Test
    fun fromTheSecurityScreenTheSheetEndsAtTheRoot() {
        openedWith(ScreenArguments.EnableSystemLockArgs(Screen.CreatePin.route, false))
        channel.events.tryEmit(NavigationEvent.NavigateBack)
        idleUntil { navigation.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.PopToRoot), navigation)
    }
}
