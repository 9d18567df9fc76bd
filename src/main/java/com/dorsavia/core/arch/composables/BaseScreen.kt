/*
 * Base for Compose screens whose view model exposes a state flow, accepts actions and emits
 * one-off effects. Content logs a screen view once, collects the state, and then provides the
 * latest state and the view model's action handler through composition locals. The subclass's
 * Render reads those locals and receives the effects flow directly.
 */
package com.dorsavia.core.arch.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModel
import com.dorsavia.core.arch.coroutines.StateEffectStore
import analytics.event.AnalyticsSession
import analytics.event.ScreenViewedEvent
import kotlinx.coroutines.flow.SharedFlow

/** Base of all screens */
abstract class BaseScreen<STATE, ACTION, EFFECT, VIEW_MODEL>
        where VIEW_MODEL : ViewModel, VIEW_MODEL : StateEffectStore<STATE, ACTION, EFFECT> {
    val actionHandlerLocal = compositionLocalOf<(ACTION) -> Unit> { NoOpActionHandler }
    /**
     * Reading this local with no provider above it throws, so the state can only be read inside
     * the provider that Content sets up.
     */
    val stateLocal = compositionLocalOf<STATE> { throw NoWhenBranchMatchedException() }

    /**
     * Analytics screen name
     */
    abstract fun screenName(): String

    /**
     * Derive a screen name with an added suffix.
     */
    fun screenNameWithSuffix(suffix: String): String = "${screenName()}_$suffix"

    @Composable
    fun Content(viewModel: VIEW_MODEL) {

        // The Unit key makes the logging run once each time the screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            // reports the screen view together with the previously viewed screen
            val screenName = screenName()
            val event = ScreenViewedEvent(screenName, AnalyticsSession.screenValue)
            AnalyticsSession.eventSink?.onEvent(event)
            // The screen name is recorded even when eventSink is null and no event is sent.
            AnalyticsSession.screenValue = screenName
        }

        // Changes to the state trigger recomposition, so the provided state value below stays
        // current.
        val uiState = viewModel.state.collectAsState()
        val providedValue = arrayOf(
                actionHandlerLocal provides viewModel::processUiAction,
                stateLocal provides uiState.value
        )

        val renderScreenPure: @Composable () -> Unit = {
            Render(
                    state = stateLocal.current,
                    onAction = actionHandlerLocal.current,
                    effects = viewModel.effects
            )
        }
        CompositionLocalProvider(*providedValue, content = renderScreenPure)
    }

    /**
     * Render the screen
     */
    @Composable
    abstract fun Render(
            state: STATE,
            onAction: (ACTION) -> Unit,
            effects: SharedFlow<EFFECT>
    )
}
