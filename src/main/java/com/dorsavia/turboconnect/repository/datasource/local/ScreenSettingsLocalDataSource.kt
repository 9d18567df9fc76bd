/*
 * Wraps ScreenSettingsDao reads and writes in Success or Failure results, so callers see a missing
 * row as a Failure instead of a null. The two lookups differ only in key and error: one matches
 * bike type plus email, the other email alone.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.api.tune.ScreenSettingsError
import com.dorsavia.turboconnect.db.dao.ScreenSettingsDao
import com.dorsavia.turboconnect.db.entity.ScreenSettings
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ScreenSettingsLocalDataSource(private val screenSettingsDao: ScreenSettingsDao) {
    suspend fun getScreenSettings(bikeType: BikeType, email: String): Result<ScreenSettings> {
        // A null from the DAO skips this return and falls through to the Failure below.
        screenSettingsDao.getScreenSettings(bikeType, email)?.let {
            return Success(it)
        }
        return Failure(IllegalStateException("Local screenSettings is null"))
    }

    suspend fun getScreenSettingsForSync(email: String): Result<ScreenSettings> {
        screenSettingsDao.getScreenSettingsForSync(email)?.let {
            return Success(it)
        }
        // The sync lookup reports absence with ScreenSettingsError.NotFound rather than a generic
        // exception.
        return Failure(ScreenSettingsError.NotFound)
    }

    suspend fun insertScreenSettings(screenSettings: ScreenSettings): Result<Unit> {
        return Success(screenSettingsDao.insert(screenSettings))
    }
}
