/*
 * Adapts a call-to-action callback into a bike page action: each call wraps the received
 * CallToAction and the captured bike in a BikeDisconnectClicked action for processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.bikes.database.Bike

internal class BikeCtaActionLambda(
    private val processUiAction: (BikePageAction2) -> Unit,
    private val bike: Bike
) : Function1<CallToAction, Unit> {
    override fun invoke(cta: CallToAction) {
        processUiAction.invoke(BikePageAction2.BikeDisconnectClicked(bike, cta))
    }
}
