/*
 * Persists smart control records and the join rows that tie them to bike settings events, and
 * lists linked events for sync. Linking takes both ids, so the event id and the record id must be
 * known before insertBikeSettingsEvent is called.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.BikeSettingsXRefSmartControlDao
import com.dorsavia.turboconnect.db.dao.SmartControlRecordDao
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithSmartControlRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefSmartControlRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord

internal class SmartControlRecordLocalDataSource(
    private val bikeSettingsXRefSmartControlDao: BikeSettingsXRefSmartControlDao,
    private val smartControlRecordDao: SmartControlRecordDao
) {
    suspend fun getSmartControlEventsForSync(): List<BikeSettingsEventWithSmartControlRecord> {
        // A null DAO result becomes an empty list, so callers never handle null.
        return bikeSettingsXRefSmartControlDao.getSmartControlEventsForSync().orEmpty()
    }

    suspend fun insertBikeSettingsEvent(bikeSettingsEventId: Long, smartControlRecordId: Long) {
        val lefJoinEvent = BikeSettingsXRefSmartControlRecord(
            bikeSettingsEventId = bikeSettingsEventId,
            smartControlRecordId = smartControlRecordId
        )
        return bikeSettingsXRefSmartControlDao.insert(lefJoinEvent)
    }

    suspend fun insertSmartControlRecord(smartControlRecord: SmartControlRecord): Long {
        // Returns the Long from the DAO insert unchanged.
        return smartControlRecordDao.insert(smartControlRecord)
    }
}
