/*
 * Adds or removes the registration info card for the bike given at construction, keyed by that
 * bike's serial number.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import com.dorsavia.android.repositories.CardType
import com.dorsavia.bikes.database.Bike

class RegistrationStatusUpdate(
    private val interactors: BikeDetailsInteractors,
    private val bike: Bike,
) {
    suspend operator fun invoke(
        hasUserAddedBike: Boolean
    ) {
        // The card is added only for an unregistered bike the user has added, and every other
        // case, including a registered bike, removes it.
        if (!bike.isRegistered && hasUserAddedBike) {
            interactors.cardRepository.addInfoCard(
                CardType.REGISTRATION_CARD,
                bike.serialNumber
            )
        } else {
            interactors.cardRepository.removeInfoCard(
                CardType.REGISTRATION_CARD,
                bike.serialNumber
            )
        }
    }
}
