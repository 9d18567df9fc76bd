/*
 * Reads and writes a known bike's lock feature status and pin through KnownBikesDao, finding the
 * bike by serial number. Each write first loads the bike to get its address, then updates the
 * single value through an entity built from that address and the new value.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityLockFeatureStatus
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityPin
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class BikeLockLocalDataSource(private val knownBikesDao: KnownBikesDao) {

    suspend fun getLockFeatureStatus(bikeSN: String) =
        knownBikesDao.getKnownBike(bikeSN)?.lockFeatureStatus

    suspend fun saveLockFeatureStatus(bikeSN: String, status: BikeLockFeatureStatus) {
        // When no bike matches bikeSN, the status is silently dropped, whereas savePin reports
        // CannotSavePin.
        knownBikesDao.getKnownBike(bikeSN)?.also {
            knownBikesDao.update(KnownBikeEntityLockFeatureStatus(it.address, status))
        }
    }

    /**
     * A missing bike and a bike without a stored pin both give Failure(NoPinFound).
     */
    suspend fun getPin(bikeSN: String): Result<String> =
        knownBikesDao.getKnownBike(bikeSN)?.pin?.let { Success(it) } ?: Failure(BikeLockError.NoPinFound)

    suspend fun savePin(bikeSN: String, pin: String): Result<Unit> =
        knownBikesDao.getKnownBike(bikeSN)?.let {
            knownBikesDao.update(KnownBikeEntityPin(it.address, pin))
            Success()
        } ?: Failure(BikeLockError.CannotSavePin)
}
