/*
 * Holds the arguments of a RecordingStatItem call on a RecordingStatsScreen, so the call can be
 * made again later with a given Composer.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordingStat
import com.dorsavia.android.ui.viewmodels.RecordingStatEvent
import compose.ComposeRuntimeHelpers
import androidx.compose.runtime.Composer

class RecordingControlsLambda(
    private val tmp0Receiver: RecordingStatsScreen,
    private val selected: Boolean,
    private val recordingStat: RecordingStat,
    private val processUiAction: (RecordingStatEvent) -> Unit,
    private val changed: Int
): Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, additionalChanged: Int) {
        // Passes the composer given at call time together with the captured values. The stored
        // changed flags get their lowest bit set before ComposeRuntimeHelpers.updateChangedFlags
        // converts them.
        tmp0Receiver.RecordingStatItem(
            selected = selected,
            recordingStat = recordingStat,
            processUiAction = processUiAction,
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
