package com.dorsavia.bikes.database

/**
 * Maps a list of Bike to serial number strings.
 */
object BikeListMapper : (List<Bike>) -> List<String> {
    override fun invoke(bikes: List<Bike>): List<String> {
        // Serial numbers are returned untrimmed and in the same order as the input list,
        // duplicates kept.
        return bikes.map { it.serialNumber }
    }
}
