package com.dorsavia.android.ui.composables.bike.bikescreen

import navigation.Screen
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

internal class RecordClickAction(
    private val processUiAction: (BikePageAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Always navigates to the Record tab, with no enabled check.
        processUiAction(BikePageAction.NavigateToTab(Screen.Record))
    }
}
