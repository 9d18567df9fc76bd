/*
 * Fills a lazy list with one row per entry in viewState.recordingStats. Each row gets a
 * RecordingStatContentType and is drawn by RecordingStatsScreen.RecordingStatItem, and actions go
 * back through processUiAction. The outer dirty flags are folded into each row's changed value.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dorsavia.android.ui.viewmodels.RecordingStatEvent
import com.dorsavia.android.ui.viewmodels.RecordingStatsScreenState

/**
 * Helper function for building the LazyList of recording stats
 *
 * @param viewState information on the current state of the screen
 * @param processUiAction callback function that can process [RecordingStatEvent] events
 * @param dirty change flags of the enclosing composable
 */
private class LazyBikeListBuilder(
    private val viewState: RecordingStatsScreenState,
    private val processUiAction: (event: RecordingStatEvent) -> Unit,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once per build. The item count and every row lookup use this same list,
        // so each index points into the list that was counted.
        val items = viewState.recordingStats

        // With a null key, rows are identified only by their position.
        lazyListScope.items(
            items.size,
            null,
            { index -> RecordingStatContentType(items[index]) },
            composableLambdaInstance(
                -632812321,
                true
            ) { lazyListScope: LazyItemScope, index: Int, composer: Composer, changed: Int ->
                var changedFlags = changed
                if (changed and 14 == 0) {
                    changedFlags =
                        changed or if (composer.changed(lazyListScope)) 4 else 2
                }
                if (changed and 112 == 0) {
                    changedFlags =
                        changedFlags or if (composer.changed(index)) 32 else 16
                }
                // The row is skipped only when scope and index are both unchanged and the composer
                // allows skipping.
                if (changedFlags and 731 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }

                val rideMetric = items[index]
                // Selection uses equality, so any entry equal to selectedRecordingStat shows as
                // selected.
                val selected = rideMetric == viewState.selectedRecordingStat

                RecordingStatsScreen.RecordingStatItem(
                    selected = selected,
                    rideMetric = rideMetric,
                    processUiAction = processUiAction,
                    composer = composer,
                    changed = changedFlags and 14 and 112 or 3072 or (dirty shl 3 and 896)
                )
            }
        )
    }
}
