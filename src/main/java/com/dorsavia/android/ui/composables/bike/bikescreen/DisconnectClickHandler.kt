/*
 * Forwards each CallToAction unchanged to onDisconnectBikeClicked; BikeActionsContent creates one
 * and stores it through its composer for reuse.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import kotlin.jvm.internal.Lambda

public class DisconnectClickHandler(private val onDisconnectBikeClicked : Function1<CallToAction, Unit>) : Lambda<Unit>(1), Function1<CallToAction, Unit> {
    override public operator fun invoke(it : CallToAction) {
        onDisconnectBikeClicked(it)
    }
}
