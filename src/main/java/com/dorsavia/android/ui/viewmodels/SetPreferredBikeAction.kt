/*
 * Marks the given bike as preferred by passing its uuid to the bike DAO.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeEntity

class SetPreferredBikeAction(
    private val mainInteractors: MainInteractors
) {

    suspend operator fun invoke(bike: BikeEntity) {
        mainInteractors.bikeRepository.bikeDao.setPreferredBike(bike.uuid)
    }
}
