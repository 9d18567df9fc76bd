/*
 * Binds a fixed bike to the onBikeSelected callback, so each no-argument invoke calls
 * onBikeSelected with that same bike.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

public class ActionToResultLambda(private val onBikeSelected : Function1<Bike, Unit>, private val bike : Bike) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        onBikeSelected(bike)
    }
}
