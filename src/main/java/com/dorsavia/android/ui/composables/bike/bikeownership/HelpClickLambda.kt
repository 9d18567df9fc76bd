/*
 * Click handler object that passes a Help action to the supplied processUiAction callback.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipAction

class HelpClickLambda(
    private val processUiAction: (action: BikeOwnershipAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(BikeOwnershipAction.Help)
    }
}
