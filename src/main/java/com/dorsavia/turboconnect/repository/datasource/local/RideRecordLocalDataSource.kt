/*
 * Passes ride-record reads, inserts and deletes straight through to RideRecordDao as suspending
 * calls, adding no logic of its own.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.RideRecordDao
import com.dorsavia.turboconnect.db.entity.RideRecord

class RideRecordLocalDataSource(private val rideRecordDao: RideRecordDao) {

    suspend fun getAllRideRecords(): List<RideRecord> =
        rideRecordDao.getAllRideRecords()

    /**
     * Returns the latest record for one bike serial number, or null if the DAO finds none.
     */
    suspend fun getLatestRideRecord(bikeSN: String): RideRecord? =
        rideRecordDao.getLatestRideRecord(bikeSN)

    /**
     * The lookup is by record name rather than by bike.
     */
    suspend fun getRideRecord(rideRecordName: String): RideRecord? =
        rideRecordDao.getRideRecord(rideRecordName)

    suspend fun insertRideRecord(rideRecord: RideRecord) =
        rideRecordDao.insert(rideRecord)

    suspend fun deleteRideRecord(rideRecord: RideRecord) =
        rideRecordDao.delete(rideRecord)
}
