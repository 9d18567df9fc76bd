/*
 * Reads and writes bike lock pins and lock feature status by bike serial number, using a local
 * data source and a remote one. Pin reads go through getPin, which asks the local store first and
 * has getRemotePin as its catchSuspend branch; a pin fetched remotely is then saved locally.
 * canChangeState builds on getPin, while savePin compares against the local pin before sending
 * through the remote source. The pin methods switch to dispatchers.io, but the feature status
 * methods run on the caller's dispatcher.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeLockDTO
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.repository.datasource.local.BikeLockLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeLockRemoteDataSource
import kotlinx.coroutines.withContext

internal class BikeLockRepository(
    private val dispatchers: DispatcherProvider,
    private val bikeLockLocalDataSource: BikeLockLocalDataSource,
    private val bikeLockRemoteDataSource: BikeLockRemoteDataSource
) {

    /**
     * A pin lookup happens only for an empty newPin: newPin "1234" returns Success without reading
     * any pin, while newPin "" with currentPin "1234" and stored pin "5678" yields InvalidPin.
     */
    suspend fun canChangeState(bikeSN: String, newPin: String, currentPin: String): Result<Unit> = withContext(dispatchers.io) {
        // An empty new pin is only allowed when the current pin matches the stored one.
        if (newPin.isEmpty()) getPin(bikeSN) then { savedPin ->
            if (currentPin != savedPin) Failure(BikeLockError.InvalidPin) else Success()
        }
        else Success()
    }

    suspend fun getLocalPin(bikeSN: String): Result<String> = withContext(dispatchers.io) {
        bikeLockLocalDataSource.getPin(bikeSN)
    }

    /**
     * This has no withContext, so it runs on the caller's dispatcher. Null when no known bike has
     * this serial number.
     */
    suspend fun getLockFeatureStatus(bikeSN: String): BikeLockFeatureStatus? =
        bikeLockLocalDataSource.getLockFeatureStatus(bikeSN)

    suspend fun getPin(bikeSN: String): Result<String> = withContext(dispatchers.io) {
        // The local pin is asked for first, and getRemotePin is reached only through the
        // catchSuspend branch.
        getLocalPin(bikeSN) catchSuspend { getRemotePin(bikeSN) }
    }

    suspend fun getRemotePin(bikeSN: String): Result<String> = withContext(dispatchers.io) {
        // Only the first bike settings entry is read, and an empty list or a null lockKeyId both
        // become NoPinFound.
        bikeLockRemoteDataSource.getPin(bikeSN) then { bikeSettings ->
            bikeSettings.bikeSettingsDTOs.firstOrNull()?.let { it.lockKeyId?.into { pin -> Success(pin) } }
                ?: Failure(BikeLockError.NoPinFound)
        } thenSuspend { pin ->
            bikeLockLocalDataSource.savePin(bikeSN, pin)
            // The pin is saved locally before it is returned, so a later getLocalPin can read it.
            Success(pin)
        }
    }

    /**
     * Like getLockFeatureStatus, this write has no withContext.
     */
    suspend fun saveLockFeatureStatus(bikeSN: String, status: BikeLockFeatureStatus) {
        bikeLockLocalDataSource.saveLockFeatureStatus(bikeSN, status)
    }

    suspend fun savePin(bikeLockSetting: BikeLockDTO): Result<Unit> = withContext(dispatchers.io) {
        bikeLockLocalDataSource.getPin(bikeLockSetting.bikeSN) thenSuspend {
            // A stored pin equal to lockKeyId gives Success with no remote call, and a different
            // stored pin gives NoPinFound, which feeds the catchSuspend branch below.
            if (it == bikeLockSetting.lockKeyId) Success() else Failure(BikeLockError.NoPinFound)
        } catchSuspend {
            // The local save is chained after sendPin with thenSuspend, so it runs only after the
            // remote send.
            bikeLockRemoteDataSource.sendPin(bikeLockSetting) thenSuspend {
                bikeLockLocalDataSource.savePin(
                    bikeLockSetting.bikeSN,
                    bikeLockSetting.lockKeyId
                )
            }
        }
    }
}
