/*
 * Wraps two DAOs to manage bike synchronization error records and their links to bike settings
 * events. Most methods delegate directly to the error DAO. The event-scoped update first records
 * the links and then updates the errors. getErrorEventsForSync returns settings events joined with
 * their errors for upload.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.db.dao.ErrorRecordDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsWithErrorsDao
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsWithErrors
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord

/**
 * A local data source for the bike synchronization errors.
 */
class BikeErrorsLocalDataSource(
    private val errorRecordDao: ErrorRecordDao,
    private val relationDao: BikeSettingsWithErrorsDao
) {
    suspend fun delete(error: ErrorRecord) =
        errorRecordDao.delete(error)

    suspend fun update(error: ErrorRecord) =
        errorRecordDao.update(error)

    suspend fun delete(errors: List<ErrorRecord>) =
        errorRecordDao.delete(errors)

    suspend fun update(errors: List<ErrorRecord>) =
        errorRecordDao.update(errors)

    suspend fun update(bikeSettingsEventId: Long, errors: List<ErrorRecord>) {
        // One cross-reference row is inserted per error, pairing the event id with the error's id.
        // An empty list inserts no links.
        relationDao.insert(
            errors.map {
                BikeSettingsXRefError(bikeSettingsEventId, it.id)
            }
        )
        // Runs after the links are inserted, and both calls are separate with no shared
        // transaction here.
        errorRecordDao.update(errors)
    }

    suspend fun deleteCompletedRemoteErrors() = errorRecordDao.deleteCompletedRemoteErrors()

    suspend fun getErrorEventsForSync(): List<BikeSettingsWithErrors> = relationDao.getBikeSettingsWithErrors()
}
