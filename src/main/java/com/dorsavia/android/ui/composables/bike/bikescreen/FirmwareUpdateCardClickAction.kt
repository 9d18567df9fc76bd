/*
 * Click callback for a home card that asks the page handler to remove the firmware-update-needed
 * card for the held serial number.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

internal class FirmwareUpdateCardClickAction(
    private val homeCard: HomeCard,
    private val processUiAction: (BikePageAction2) -> Unit,
    private val serialNumber: String,
) : () -> Unit {
    override fun invoke() {
        // Clicks on non-dismissible cards are ignored, and the card key sent is always the
        // firmware-update type rather than anything read from the home card.
        if (homeCard.isDismissible) {
            processUiAction(
                BikePageAction2.RemoveCardClicked(
                    serialNumber = serialNumber,
                    infoCardKey = CardType.FIRMWARE_UPDATE_NEEDED_CARD
                )
            )
        }
    }
}
