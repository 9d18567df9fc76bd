/*
 * Holds a finished ride summary, a unit system and changed flags, so RideSummaryContent on a
 * RidesScreen can be called again with a given Composer.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.utils.UnitSystem
import compose.ComposeRuntimeHelpers
import androidx.compose.runtime.Composer

class RideSummaryLambda(
    private val tmp0Receiver: RidesScreen,
    private val rideSummary: RideSummaryState.FinishedRide,
    private val unitSystem: UnitSystem,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, additionalChanged: Int) {
        // Sets the lowest bit of changed before updateChangedFlags converts it.
        tmp0Receiver.RideSummaryContent(rideSummary, unitSystem, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
