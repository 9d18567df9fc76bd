/*
 * No-argument callback that forwards a home card's secondary button action, when it has one, to
 * dispatchSectionAction with the page handler.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

internal class FetchBikeAndProcessAction(
    private val homeCard: HomeCard,
    private val processUiAction: (BikePageAction2) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // If the card has no secondary button action, invoking this callback does nothing.
        homeCard.secondaryButtonAction?.let { action ->
            dispatchSectionAction(action, processUiAction, null)
        }
    }
}
