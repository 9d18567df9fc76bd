/*
 * Adapts a two-argument disconnect callback: each (bike, cta) pair becomes a
 * BikeScanAction.BikeDisconnectClicked carrying both values, which is passed to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

public class BikeCtaActionWrapper(private val processUiAction : Function1<BikeScanAction, Unit>) : Lambda<Unit>(2), Function2<Bike, CallToAction, Unit> {
    override public operator fun invoke(bike : Bike, cta : CallToAction) {
        processUiAction(BikeScanAction.BikeDisconnectClicked(bike, cta))
    }
}
