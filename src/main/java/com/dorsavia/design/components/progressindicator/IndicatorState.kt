/*
 * Describes what a progress dialog shows: either a running state with a progress value, or a
 * finished state with an icon and a success flag.
 */
package com.dorsavia.design.components.progressindicator

import com.dorsavia.android.R

sealed class IndicatorState {
    data class CompleteState(
        val dialogTitleId: Int,
        val dialogSubtitleId: Int,
        val dialogIconId: Int,
        val dialogIconContentDescription: String,
        val isSuccessful: Boolean
    ) : IndicatorState()

    /**
     * Title and subtitle default to string resources, so callers may pass only progress.
     */
    data class ProgressState(
        val dialogTitleId: Int = R.string.diagnoseRunning,
        val dialogSubtitleId: Int = R.string.pleaseDoNotTurnOff,
        val progress: Int
    ) : IndicatorState()
}
