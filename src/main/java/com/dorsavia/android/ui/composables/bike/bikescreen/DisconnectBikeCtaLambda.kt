/*
 * Binds a disconnect callback to one bike: each received CallToAction is forwarded to
 * onDisconnectBikeClicked together with the Bike from the captured BikeState.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.bikes.database.Bike

internal class DisconnectBikeCtaLambda(
    private val onDisconnectBikeClicked: (Bike, CallToAction) -> Unit,
    private val bikeState: BikeState
) : Function1<CallToAction, Unit> {
    override fun invoke(cta: CallToAction) {
        onDisconnectBikeClicked(bikeState.bike, cta)
    }
}
