/*
 * Reports a press on one service log entry by wrapping the captured DisplayBikeServiceLog in
 * ServiceLogPressed and sending it to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

internal class ServiceLogClickHandler(
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val log: DisplayBikeServiceLog,
) : Function0<Unit> {
    override fun invoke() = processUiAction(
        BikeServiceAction.ServiceLogPressed(log),
    )
}
