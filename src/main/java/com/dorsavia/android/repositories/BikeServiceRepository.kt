/*
 * Loads bike service logs for a serial number, trying the remote API first and falling back to the
 * local database when that path throws. A successful remote fetch replaces the stored rows for
 * that serial number before the list is returned, so the local copy follows the last remote
 * answer. Model and entity are converted field by field, in the same order in both directions.
 */
package com.dorsavia.android.repositories

import app.bikeservice.db.BikeServiceDao
import app.bikeservice.db.BikeServiceLogEntity
import com.dorsavia.networking.service.model.BikeServiceLog
import com.dorsavia.networking.service.BikeServiceApi

class BikeServiceRepository(val api: BikeServiceApi, val dao: BikeServiceDao) {

    suspend fun getServicesBySN(serialNumber: String): List<BikeServiceLog> {
        return try {
            getLogsFromRemote(serialNumber)
        } catch (e: Throwable) {
            getLocalLogs(serialNumber)
        }
    }

    suspend fun getLocalLogs(serialNumber: String): List<BikeServiceLog> {
        return dao.getBikeServices(serialNumber).map { entity: BikeServiceLogEntity ->
            BikeServiceLog(
                entity.id,
                entity.bikeSN,
                entity.name,
                entity.status,
                entity.type,
                entity.dueDate,
                entity.completionDate,
                entity.requirement,
                entity.moreInfo,
                entity.howToPrepare,
                entity.whatToExpect,
                entity.mcDisplayOption,
                entity.pdfReportLocation,
                entity.updateDate
            )
        }
    }

    suspend fun getLogsFromRemote(serialNumber: String): List<BikeServiceLog> {
        // The save runs before the list is returned, so if saving throws, the fetched list is
        // dropped.
        return api.getLogs(serialNumber).content.also {
            saveServiceLogsLocally(
                serialNumber,
                it
            )
        }
    }

    suspend fun saveServiceLogsLocally(serialNumber: String, logs: List<BikeServiceLog>) {
        // Deleting before inserting replaces the old rows; an empty remote list leaves no rows for
        // this serial number.
        dao.deleteBySerialNumber(serialNumber)
        val entities = logs.map {
            BikeServiceLogEntity(
                it.id,
                it.bikeSN,
                it.name,
                it.status,
                it.type,
                it.dueDate,
                it.completionDate,
                it.requirement,
                it.moreInfo,
                it.howToPrepare,
                it.whatToExpect,
                it.mcDisplayOption,
                it.pdfReportLocation,
                it.updateDate
            )
        }
        dao.insertAll(ArrayList(entities))
    }
}
