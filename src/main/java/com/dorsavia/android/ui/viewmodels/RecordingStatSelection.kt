/*
 * Either no recording stat is selected, or exactly one is.
 */
package com.dorsavia.android.ui.viewmodels

sealed class RecordingStatSelection {
    object Unselected : RecordingStatSelection()
    data class SelectedRecordingStat(val recordingStat: RecordingStat) : RecordingStatSelection()
}
