/*
 * Each call sends processUiAction a SetRecordingStat event that carries the stat and selected flag
 * captured at construction.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RecordingStatEvent
import com.dorsavia.android.ui.viewmodels.RideMetric

class SelectRecordingStat constructor(val processUiAction: Function1<RecordingStatEvent, Unit>, val recordingStat: RideMetric, val selected: Boolean) : Function0<Unit> {
    override fun invoke() {
        processUiAction(RecordingStatEvent.SetRecordingStat(recordingStat, selected))
    }
}
