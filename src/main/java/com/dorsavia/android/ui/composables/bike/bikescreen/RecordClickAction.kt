/*
 * Click callback that always asks the page handler to navigate to the Record tab, with no enabled
 * check.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import app.navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

internal class RecordClickAction(
    private val processUiAction: (BikePageAction2) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(BikePageAction2.NavigateToTab(Screen.Record))
    }
}
