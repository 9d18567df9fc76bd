/*
 * Deletes one stored info card, matched by the clicked action's serial number and card key,
 * through the card DAO.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

class ActionRegistrationLookup(
    private val interactors: BikeDetailsInteractors,
    private val action: BikePageAction.RemoveCardClicked,
) {
    suspend operator fun invoke() {
        interactors.cardRepository.dao.deleteInfoCard(action.serialNumber, action.infoCardKey.key)
    }
}
