/*
 * Turns a chosen Bike into BikeScanAction.BikeSelected and hands it to the captured action
 * handler, sending one action per invocation.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

class BikeSelectedLambda(
    internal val processUiAction: (BikeScanAction) -> Unit,
) : Lambda<Unit>(1), (Bike) -> Unit {

    override fun invoke(bike: Bike) {
        processUiAction(BikeScanAction.BikeSelected(bike))
    }
}
