/*
 * Adapts a BikePageAction handler into a no-argument callback that sends BikePageAction.Clicked on
 * each call.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

class ProcessUiActionCallback(
    private val processUiAction: (BikePageAction) -> Unit
) : () -> Unit {
    override fun invoke() = processUiAction.invoke(BikePageAction.Clicked)
}
