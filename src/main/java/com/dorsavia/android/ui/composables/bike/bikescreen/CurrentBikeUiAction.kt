/*
 * Click handler for a home card's secondary button: it forwards the card's secondaryButtonAction
 * to dispatchSectionAction, and does nothing when that action is null.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

class CurrentBikeUiAction(
    private val card: HomeCard,
    private val processUiAction: (uiAction: BikePageAction2) -> Unit
) : () -> Unit {
    override fun invoke() {
        card.secondaryButtonAction?.let { action ->
            dispatchSectionAction(action, processUiAction, null)
        }
    }
}
