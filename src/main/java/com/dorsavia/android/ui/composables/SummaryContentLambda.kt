/*
 * Captures an unfinished ride summary for a StatusHeader call on tmp0 so it can later run as a
 * function of Composer and Int.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.RideSummaryState

class SummaryContentLambda(
    private val tmp0: RidesScreen,
    private val rideSummary: RideSummaryState.UnfinishedRide,
    private val changed: Int
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(composer: Composer?, int: Int?) {
        // The Int argument is ignored, and the captured changed value is reused with its lowest
        // bit set.
        tmp0.StatusHeader(rideSummary, composer, updateChangedFlags(changed or 0b1))
    }
}
