/*
 * Click handler that passes the card's primary button action and the release notes URL to
 * dispatchSectionAction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

class PrimaryButtonClick(
    private val card: HomeCard,
    private val processUiAction: (BikePageAction) -> Unit,
    private val releaseNotesUrl: String,
) : () -> Unit {
    override fun invoke() {
        // A card without a primary button action makes the click a no-op.
        val action = card.primaryButtonAction ?: return
        dispatchSectionAction(
            action = action,
            processUiAction = processUiAction,
            releaseNotesUrl = releaseNotesUrl,
        )
    }
}
