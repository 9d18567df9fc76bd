/*
 * Turns each Bike passed to invoke, here named uuid, into BikeScanAction.DeleteBikeClicked for
 * that bike and hands it to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

public class BikeUuidActionWrapper(private val processUiAction : Function1<BikeScanAction, Unit>) : Lambda<Unit>(1), Function1<Bike, Unit> {
    override public operator fun invoke(uuid : Bike) {
        processUiAction(BikeScanAction.DeleteBikeClicked(uuid))
    }
}
