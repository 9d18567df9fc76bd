/*
 * Stores and reads factory preset records per bike type through the DAO. Lookup, existence check
 * and delete pass the bike type straight to the DAO, while save first converts each settings DTO
 * to a record with the shared Json instance.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.bikesettings.FactoryPresetsDao
import com.dorsavia.turboconnect.db.entity.bikesettings.FactoryPresetRecord
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.bike.toFactoryPresetRecord
import kotlinx.serialization.json.Json

class FactoryPresetsLocalDataSource(
    private val factoryPresetsDao: FactoryPresetsDao,
    private val jsonSerializer: Json
) {
    suspend fun deleteFor(bikeType: String) {
        factoryPresetsDao.deleteFor(bikeType)
    }

    suspend fun getFactoryPresetsFor(bikeType: String): List<FactoryPresetRecord> = factoryPresetsDao.getFactoryPresetsFor(bikeType)

    suspend fun has(bikeType: String): Boolean = factoryPresetsDao.has(bikeType)

    suspend fun save(bikeType: String, data: List<BikeSettingsDTO>) {
        // Each DTO becomes one record tagged with bikeType, and the whole batch goes to a single
        // insert call; an empty list still reaches insert, with no records.
        val factoryPresets = data.map { it.toFactoryPresetRecord(bikeType, jsonSerializer) }
        factoryPresetsDao.insert(factoryPresets)
    }
}
