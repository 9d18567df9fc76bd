/*
 * When the result is a success, sets both DAO flags for this bike's uuid to false; any other
 * result changes nothing.
 */
package com.dorsavia.bikes.database

import app.browser.Result2

class UnregisterBikeAction(
    private val repository: BikeRepository,
    private val bike: Bike
) : suspend (Result2) -> Unit {
    override suspend fun invoke(result: Result2) {
        when (result) {
            is Result2.Success2 -> {
                repository.bikeDao.updateBikeFlags(bike.uuid, false, false)
            }
            else -> {
            }
        }
    }
}
