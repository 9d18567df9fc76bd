/*
 * Turns a tap on a chart point into an AssistModeClickedAction carrying the assist level captured
 * at construction. The tapped point, which may be null, is ignored, so every tap sends the same
 * action.
 */
package com.dorsavia.android.ui.composables.ridedetails

import app.bike.AssistLevel
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import kotlin.jvm.internal.Lambda
import app.chart.series.ValueSeriesPoint

class AssistModeClickLambda(
    private val processUiAction: (ScreenAction) -> Unit,
    private val assistMode: AssistLevel
) : Lambda<Unit>(1), (ValueSeriesPoint?) -> Unit {

    override fun invoke(hitInfo: ValueSeriesPoint?) {
        processUiAction(ScreenAction.AssistModeClickedAction(assistMode))
    }

}
