/*
 * Gives one suspending API over four DAOs for over-the-air firmware updates, with each method
 * handing its arguments to a single DAO call and returning that call's result. Settings and
 * in-progress updates are keyed by bike serial number. Firmware data and components are keyed by
 * the Long id of a firmware bundle.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.FirmwareBundleDao
import com.dorsavia.turboconnect.db.dao.FirmwareDataDao
import com.dorsavia.turboconnect.db.dao.OtaInProgressUpdatesDao
import com.dorsavia.turboconnect.db.dao.OtaSettingsDao
import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate
import com.dorsavia.turboconnect.db.entity.OtaSettings
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareBundle
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponent
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData

class OtaLocalDataSource (
    private val firmwareBundleDao: FirmwareBundleDao,
    private val firmwareDataDao: FirmwareDataDao,
    private val otaSettingsDao: OtaSettingsDao,
    private val otaInProgressUpdatesDao: OtaInProgressUpdatesDao,
) {
    /**
     * The result is nullable, so callers must handle a bike with no stored settings.
     */
    suspend fun getSettings(bikeSN: String): OtaSettings? =
        otaSettingsDao.get(bikeSN)

    suspend fun insertSettings(otaSettings: OtaSettings) =
        otaSettingsDao.insert(otaSettings)

    suspend fun insertInProgressUpdate(otaInProgressUpdate: OtaInProgressUpdate) =
        otaInProgressUpdatesDao.insert(otaInProgressUpdate)

    suspend fun updateInProgressUpdate(otaInProgressUpdate: OtaInProgressUpdate) =
        otaInProgressUpdatesDao.update(otaInProgressUpdate)

    suspend fun insertFirmwareData(firmwareData: FirmwareData) =
        firmwareDataDao.insert(firmwareData)

    /**
     * The bundle and its components are passed to the DAO in one call, so this class does no
     * ordering or id linking between them.
     */
    suspend fun insertFirmwareBundleWithComponents(firmwareBundle: FirmwareBundle, components: List<FirmwareComponent>) =
        firmwareBundleDao.insertFirmwareBundleWithComponents(firmwareBundle, components)

    suspend fun getInProgressUpdate(bikeSN: String): OtaInProgressUpdate? =
        otaInProgressUpdatesDao.get(bikeSN)

    /**
     * This and getInProgressUpdate both key on bikeSN, which lets a caller test for an update
     * before fetching it.
     */
    suspend fun hasInProgressUpdates(bikeSN: String): Boolean =
        otaInProgressUpdatesDao.hasInProgressUpdates(bikeSN)

    /**
     * Firmware data is keyed by bundle id, the same Long that getFirmwareComponents uses.
     */
    suspend fun getFirmwareData(firmwareBundleId: Long): List<FirmwareData> =
        firmwareDataDao.getFirmwareData(firmwareBundleId)

    suspend fun getFirmwareComponents(firmwareBundleId: Long): List<FirmwareComponent> =
        firmwareBundleDao.getFirmwareComponents(firmwareBundleId)

    /**
     * Removal is by serial number rather than by entity.
     */
    suspend fun removeInProgressUpdate(bikeSN: String) =
        otaInProgressUpdatesDao.remove(bikeSN)
}
