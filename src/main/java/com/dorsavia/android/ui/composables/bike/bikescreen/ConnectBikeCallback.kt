/*
 * Holds a context, a bike and a call-to-action from construction. On each invoke it sends them
 * together as BikePageAction2.ConnectPermissionsGranted to processUiAction. The context stays
 * referenced for as long as this object lives.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.bikes.database.Bike
import analytics.event.CallToAction
import kotlin.jvm.internal.Lambda

public class ConnectBikeCallback(private val processUiAction : Function1<BikePageAction2, Unit>, private val context : Context, private val bike : Bike, private val cta : CallToAction) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        processUiAction(BikePageAction2.ConnectPermissionsGranted(context, bike, cta))
    }
}
