/*
 * Reduces diagnostics results into the screen's view state on the IO dispatcher, starting with no
 * bike name and unknown connection. Each DiagnosticsUiState action is checked against the current
 * state. Progress only counts while diagnosing. A dismissal navigates back, falls back to the
 * initial layout or emits an Empty effect. Bike info keeps a running diagnosis unless the bike has
 * dropped. A branch that only navigates or emits returns the state unchanged.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class AdvancedDiagnosticsViewModel(
    private val navigationManager: NavigationManager,
    interactors: AdvancedDiagnosticsInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<DiagnosticsViewState, DiagnosticsEvent, DiagnosticsUiState, DiagnosticsState>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = DiagnosticsViewState.InitialState(bikeName = null, isBikeConnected = null),
) {

    override suspend fun handleResult(state: DiagnosticsViewState, action: DiagnosticsUiState): DiagnosticsViewState {
        var currentState = state

        when (action) {
            is DiagnosticsUiState.Diagnosing -> {
                // A progress update applies only when the current state is Diagnosing with a
                // CodeMessage step, and the new state takes the step's text as bikeName. Any other
                // state or step, or a null step, keeps the state as it is.
                currentState = (currentState as? DiagnosticsViewState.Diagnosing)?.step?.let {
                    when (it) {
                        is StatusMessage.CodeMessage -> {
                            DiagnosticsViewState.Diagnosing(
                                progress = action.progress,
                                bikeName = it.text,
                            )
                        }
                        else -> {
                            currentState
                        }
                    }
                } ?: currentState
            }

            DiagnosticsUiState.Finished -> {
                currentState = DiagnosticsViewState.Diagnosing(
                    progress = 0,
                    bikeName = null
                )
            }

            DiagnosticsUiState.Idle -> {
                currentState = DiagnosticsViewState.Ready
            }

            DiagnosticsUiState.Dismissed,
            DiagnosticsUiState.Unavailable -> {
                val diagnosing = currentState as? DiagnosticsViewState.Diagnosing
                // When the screen is not diagnosing, or is on an enabled flag step, it navigates
                // back and the state is returned unchanged.
                if (diagnosing == null || (diagnosing.step is StatusMessage.FlagMessage && diagnosing.step.enabled)) {
                    navigationManager.navigateBack()
                } else if (diagnosing.step is StatusMessage.FlagMessage && !diagnosing.step.enabled) {
                    // A disabled flag step instead falls back to the initial layout, named by the
                    // step's text and marked disconnected.
                    currentState = DiagnosticsViewState.InitialState(bikeName = diagnosing.step.text, isBikeConnected = false)
                } else {
                    // Any other step is not left directly: an effect is sent and the state is
                    // returned as is.
                    emitResult(DiagnosticsState.Empty.INSTANCE)
                }
            }
            is DiagnosticsUiState.BikeInfo -> {
                // While diagnosing, a connected bike keeps the current progress, and a disconnect
                // replaces it with progress -1 under the reported name. In any other state the
                // initial layout is rebuilt from the name and the connection flag.
                currentState = if (currentState is DiagnosticsViewState.Diagnosing) {
                    if (action.isConnected) {
                        currentState
                    } else {
                        DiagnosticsViewState.Diagnosing(
                            progress = -1,
                            bikeName = action.name,
                        )
                    }
                } else {
                    DiagnosticsViewState.InitialState(
                        bikeName = action.name,
                        isBikeConnected = action.isConnected,
                    )
                }
            }
        }

        return currentState
    }

}
