package com.dorsavia.android.ui.viewmodels

/**
 * The recording stats sheet's actions: Idle closes it, SetRecordingStat shows the stat in the
 * sheet's slot (StatPositionArgumentHolder's position).
 */
sealed class RecordingStatEvent {
    object Idle : RecordingStatEvent()
    data class SetRecordingStat(val metric: RecordingStat, val selected: Boolean) : RecordingStatEvent()
}
