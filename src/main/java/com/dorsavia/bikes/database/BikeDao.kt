package com.dorsavia.bikes.database

import app.bike.BikeCommand
import app.bike.ScreenWidth
import kotlinx.coroutines.flow.Flow

/**
 * Room access to the stored bikes (the `Bikes` table).
 */
interface BikeDao {
    suspend fun setBikeAutoUnlockEnabled(uuid: String, isAutoUnlockEnabled: Boolean)

    suspend fun getBikes(): List<BikeEntity>

    suspend fun updateBikeAutoUnlockEnabled(uuid: String, isAutoUnlockEnabled: Boolean)

    suspend fun clearPreferredBike()

    suspend fun updateBikeHmiVersion(uuid: String, version: String?)

    /** Inserts the bike, or updates the stored row of the same uuid. */
    suspend fun insertBike(bike: Bike)

    suspend fun deleteBikeByUuid(uuid: String)

    suspend fun deleteAllBikes()

    suspend fun updateBikeFlags(uuid: String, isRegistered: Boolean, isRegisteredToCurrentUser: Boolean)

    suspend fun updateBikeDisplayScreenType(uuid: String, displayScreenType: ScreenWidth?)

    suspend fun updateBikeName(uuid: String, name: String?)

    suspend fun getBikeByUuid(uuid: String): BikeEntity?

    suspend fun hasEBike(): Boolean?

    /** The selected bike, again on every change of the table. */
    fun observeSelectedBike(): Flow<BikeEntity?>

    /** Every stored bike, again on every change of the table. */
    fun observeBikes(): Flow<List<BikeEntity>>

    suspend fun getPreferredBike(): BikeEntity?

    /** Selects the bike of this uuid and unselects every other one. */
    suspend fun setSelectedBike(uuid: String)

    /** Makes the bike of this uuid the preferred one and every other one not preferred. */
    suspend fun setPreferredBike(uuid: String)

    /** Inserts the bikes' config-service columns, or updates them where the uuid is stored already. */
    suspend fun insertBikes(bikes: List<BikePartialBikeEntity>)

    suspend fun updateBikeBehaviors(serialNumber: String, behaviors: Set<BikeCommand>)

    suspend fun hasBikeWithSerialNumber(serialNumber: String): Boolean?
}
