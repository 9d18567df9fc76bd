/*
 * Returns the configuration of the selected smart control: the distance control for ordinal 0, or
 * the duration control for ordinal 1.
 */
package com.dorsavia.android.ui.composables.bike

import app.bike.BikeModels
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState

class SmartControlSelectedValue(private val viewState: SmartControlViewState) : () -> BikeModels? {
    /**
     * selectedType must be non-null when this runs, and any ordinal other than 0 or 1 throws
     * NoWhenBranchMatchedException.
     */
    override fun invoke(): BikeModels? {
        // Ordinal 0 selects the distance control, ordinal 1 the duration control
        return when (viewState.selectedType!!.first.ordinal) {
            0 -> viewState.distanceSmartControl.configuration
            1 -> viewState.durationSmartControl.configuration
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
