/*
 * Keeps one finished ride row's position, summary, unit system and action callback together with
 * its saved flags. This lets the composer call invoke later and redraw only that row through
 * RidesScreen.ConstraintContent.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import c0.c_2
import com.dorsavia.android.ui.viewmodels.ListScreenEvent
import com.dorsavia.android.ui.viewmodels.RideSummaryState
import com.dorsavia.android.utils.UnitSystem
import kotlin.jvm.internal.Lambda

// Recompose scope that re-runs ConstraintContent with the original changed flags.
class RideSummaryContentLambda(
    private val screen: RidesScreen,
    private val positionIndex: Int,
    private val rideSummary: RideSummaryState.FinishedRide,
    private val unitSystem: UnitSystem,
    private val processUiAction: Function1<ListScreenEvent, Unit>,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(__composer: Composer, __changed: Int) {
        // The incoming __changed is ignored; the saved changed value, with the lowest bit set, is
        // passed through c_2.g0.
        screen.ConstraintContent(
            positionIndex,
            rideSummary,
            unitSystem,
            processUiAction,
            __composer,
            c_2.g0(changed or 1)
        )
    }
}
