/*
 * Sends the single BikePageAction2.StatelessAction object to processUiAction on each invoke; it
 * carries no data, so every call sends the same value.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import kotlin.jvm.internal.Lambda

public class BikePageDismissCallback(private val processUiAction : Function1<BikePageAction2, Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        processUiAction(BikePageAction2.StatelessAction)
    }
}
