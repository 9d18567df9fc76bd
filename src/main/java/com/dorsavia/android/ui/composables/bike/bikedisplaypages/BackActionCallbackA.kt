/*
 * Adapts a BikeNewPageEvent sink into a no-argument callback that sends
 * BikeNewPageEvent.LayoutsLoaded each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent

class BackActionCallbackA(
    private val processUiAction: (BikeNewPageEvent) -> Unit,
) : () -> Unit {
    override fun invoke() = processUiAction.invoke(BikeNewPageEvent.LayoutsLoaded)
}
