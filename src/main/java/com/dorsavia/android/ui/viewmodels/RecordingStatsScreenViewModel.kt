/*
 * Maps each RecordingStatSelection onto the recording stats screen state. When the selection is
 * lost, the screen navigates back and the state stays unchanged. When a stat is chosen, it is
 * stored and the view is asked to scroll to it.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

internal class RecordingStatsScreenViewModel(
    interactors: RecordingStatsInteractor,
    private val navigationManager: NavigationManager,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<RecordingStatsScreenState, RecordingStatEvent, RecordingStatSelection, ViewportEvent>(
    dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = RecordingStatsScreenState()
) {
    override suspend fun handleResult(
        state: RecordingStatsScreenState,
        action: RecordingStatSelection,
    ): RecordingStatsScreenState {
        return when (action) {
            RecordingStatSelection.Unselected -> {
                navigationManager.navigateBack()
                state
            }
            is RecordingStatSelection.SelectedRecordingStat -> {
                // The stat's ordinal serves as the scroll position, so the third constant scrolls
                // to position 2; the list order must match the declaration order.
                emitResult(ViewportEvent.ScrollToPosition(action.recordingStat.ordinal))
                state.copy(selectedRecordingStat = action.recordingStat)
            }
        }
    }
}
