/*
 * Wraps processUiAction as a no-argument function that sends a SelectedLayout event carrying the
 * captured screen layout.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent
import app.bike.DisplayScreenLayout

class SelectScreenLayoutAction(
    private val processUiAction: (BikeNewPageEvent) -> Unit,
    private val screenLayout: DisplayScreenLayout,
) : () -> Unit {
    override operator fun invoke() {
        processUiAction(BikeNewPageEvent.SelectedLayout(screenLayout))
    }
}
