/*
 * Stores smart control settings and their per bike type parameters in the Room database, keyed by
 * a file version string. Data arrives either as a DTO passed to save or as the bundled default
 * JSON, which loadDefaultSmartControl decodes and then saves the same way. isUpToDate checks a
 * stored version against the clock.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.SmartControlBikeTypeParamsDao
import com.dorsavia.turboconnect.db.dao.SmartControlSettingDao
import com.dorsavia.turboconnect.model.SmartControlSettingsDTO
import com.dorsavia.turboconnect.model.toSmartControlBikeTypeParams
import com.dorsavia.turboconnect.model.toSmartControlSetting
import com.dorsavia.turboconnect.util.currentTimeSeconds

import androidx.room.withTransaction

import java.io.InputStream

import kotlinx.serialization.json.Json

internal class SmartControlLocalDataSource(
    private val sdkDatabase: SDKDatabase,
    private val smartControlSettingDao: SmartControlSettingDao,
    private val smartControlBikeTypeParamsDao: SmartControlBikeTypeParamsDao,
    private val jsonSerializer: Json,
    private val inputStreamFactory: (String) -> InputStream
) {

    companion object {
        private const val SMART_CONTROL_FILE_NAME = "smart_control.json"
    }

    suspend fun save(fileVersion: String, smartControlSettingDto: SmartControlSettingsDTO) {
        // The transaction makes the setting row and its parameter rows commit together, so a
        // failure in any step rolls all of them back.
        sdkDatabase.withTransaction {
            smartControlSettingDao.insert(smartControlSettingDto.toSmartControlSetting(fileVersion))

            val bikeTypeParams =
                smartControlSettingDto.bikeTypeParamsDTO.map { it.toSmartControlBikeTypeParams(fileVersion) }
            // Parameters already stored for this version are updated in place instead of being
            // inserted a second time.
            if (smartControlBikeTypeParamsDao.hasVersion(fileVersion)) {
                smartControlBikeTypeParamsDao.update(bikeTypeParams)
            } else {
                smartControlBikeTypeParamsDao.insert(bikeTypeParams)
            }
        }
    }

    suspend fun deleteOldFileVersions(currentFileVersion: String) {
        smartControlSettingDao.deleteOldVersions(currentFileVersion)
    }

    suspend fun getSmartControlBikeTypeParamsByBikeTpe(bikeType: String) = smartControlBikeTypeParamsDao.getSmartControlBikeTypeParamsByBikeType(bikeType)

    suspend fun getSmartControlBikeTypeParamsByAgileId(agileId: Long) = smartControlBikeTypeParamsDao.getSmartControlBikeTypeParamsByAgileId(agileId)

    /**
     * Example: lastUpdated 1000 plus interval 600 gives 1600, so the version is current at now
     * 1500 and expired at now 1700. A null interval or an unknown version yields false.
     */
    suspend fun isUpToDate(version: String) =
        if (smartControlSettingDao.hasVersion(version)) {
            val lastUpdatedInSeconds = smartControlSettingDao.getLastUpdatedInSeconds(version)
            val expirationInterval = smartControlSettingDao.getExpirationInterval(version)
            expirationInterval != null && lastUpdatedInSeconds + expirationInterval > currentTimeSeconds()
        } else {
            false
        }

    suspend fun hasData() = smartControlSettingDao.hasData()

    suspend fun loadDefaultSmartControl() {
        val defaultSmartControl = inputStreamFactory("smart_control/$SMART_CONTROL_FILE_NAME")
            .bufferedReader()
            .use { it.readText() }

        // The defaults are saved under the fixed version string given here, through the same
        // transactional save.
        save(
            "4616",
            jsonSerializer.decodeFromString<SmartControlSettingsDTO>(defaultSmartControl)

        )
    }

    suspend fun smartControlSetting() = smartControlSettingDao.getLatestSmartControlSettings()
}
