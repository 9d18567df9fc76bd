/*
 * Turns a call-to-action callback into a bike-page action. Each call wraps the received
 * CallToAction, together with the stored context and bike, in a ConnectToBike and hands it to
 * processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2.ConnectToBike
import com.dorsavia.bikes.database.Bike
import analytics.event.CallToAction

class BikeActionLambda(
    private val context: Context,
    private val bike: Bike,
    private val processUiAction: (BikePageAction2) -> Unit
) : Function1<CallToAction, Unit> {
    override fun invoke(it: CallToAction) {
        processUiAction(ConnectToBike(context, bike, it))
    }
}
