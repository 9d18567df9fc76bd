/*
 * Turns a change in checked state for one captured RecordingStat into a
 * RecordingStatEvent.SetRecordingStat event.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordingStatEvent
import com.dorsavia.android.ui.viewmodels.RecordingStat

class RecordingToggleLambda(
    private val processUiAction: Function1<RecordingStatEvent, kotlin.Unit>,
    private val recordingStat: RecordingStat
) : Function1<Boolean, kotlin.Unit> {
    override fun invoke(isChecked: Boolean) {
        // Passing true sends SetRecordingStat(recordingStat, true), and passing false sends it
        // with false.
        processUiAction.invoke(RecordingStatEvent.SetRecordingStat(recordingStat, isChecked))
    }
}
