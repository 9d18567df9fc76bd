/*
 * Captures a context and a bike at construction. When invoked, it wraps them in
 * BikeScanAction.BikeSelectPermissionRationaleAccepted for processUiAction, so each call sends a
 * new action object with the same two values.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

public class ScanDeviceActionCallback(private val context : Context, private val bike : Bike, private val processUiAction : Function1<BikeScanAction, Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        processUiAction(BikeScanAction.BikeSelectPermissionRationaleAccepted(context, bike))
    }
}
