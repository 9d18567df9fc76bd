/*
 * Reads and writes preset records through PresetsDao, and manages the links between presets and
 * bike-settings events through BikeSettingsEventWithPresetDao. Listing and name checks are scoped
 * by creating account and BikeType, while single-record access uses the Long id.
 * updateLinkedBikeSettingsEvent replaces a preset's links by deleting them and inserting one new
 * link.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventWithPresetDao
import com.dorsavia.turboconnect.db.dao.bikesettings.PresetsDao
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefPreset
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeType

class PresetsLocalDataSource(
    private val presetsDao: PresetsDao,
    private val relationDao: BikeSettingsEventWithPresetDao
) {

    suspend fun getPresets(createAccount: String, bikeType: BikeType): List<PresetRecord> =
        presetsDao.getPresets(createAccount, bikeType)

    suspend fun getPresetsForSync(account: String): List<BikeSettingsEventWithPreset> =
        relationDao.getPresetsForSync(account)

    suspend fun getPreset(id: Long): PresetRecord =
        presetsDao.getPreset(id)

    suspend fun insertAllPresets(presetRecords: List<PresetRecord>) =
        presetsDao.insertPresets(presetRecords)

    /**
     * The DAO's Long insert result is returned unchanged.
     */
    suspend fun insertPreset(presetRecord: PresetRecord): Long =
        presetsDao.insertPreset(presetRecord)

    suspend fun updatePreset(presetRecord: PresetRecord) =
        presetsDao.updatePreset(presetRecord)

    suspend fun isDuplicate(createAccount: String, newName: String, bikeType: BikeType): Boolean =
        presetsDao.isDuplicate(createAccount, newName, bikeType)

    suspend fun containsPreset(createAccount: String, presetName: String, bikeType: BikeType): Boolean =
        presetsDao.containsPreset(createAccount, presetName, bikeType)

    /**
     * Only the preset is deleted here; its links to bike-settings events are removed separately by
     * deleteLinkedBikeSettingsEvent.
     */
    suspend fun deletePreset(id: Long) =
        presetsDao.deletePreset(id)

    suspend fun deleteLinkedBikeSettingsEvent(presetId: Long) =
        relationDao.deleteBikeSettingsForPreset(presetId)

    suspend fun hasRemoteId(remoteId: Long): Boolean =
        presetsDao.containsRemoteId(remoteId)

    /**
     * Example: with preset.id 7 and event 3, every link for preset 7 is deleted, then the single
     * pair (3, 7) is inserted, leaving preset 7 linked only to event 3. The two calls run one
     * after the other, so if insertOne throws after the delete, the preset is left with no link.
     */
    suspend fun updateLinkedBikeSettingsEvent(bikeSettingsEventId: Long, preset: PresetRecord) {
        val bikeSettingsXRefPreset = BikeSettingsXRefPreset(bikeSettingsEventId, preset.id)
        relationDao.deleteBikeSettingsForPreset(preset.id)
        relationDao.insertOne(bikeSettingsXRefPreset)
    }
}
