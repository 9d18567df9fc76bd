/*
 * Updates a connected bike's known-bike record with its PIN and lock feature status after a
 * connection update.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate

internal class BikeLockUpdateCoroutine(
    private val bikeLockUseCase: BikeLockUseCase,
    private val update: ConnectionStateUpdate
) {
    suspend operator fun invoke() {
        // Casting to Connected throws for any other update, and a non-Success lookup gives a null
        // PIN.
        val remotePin = (bikeLockUseCase.bikeLockRepository.getRemotePin((update as Connected).bike.bikeSN) as? Success<String>)?.data
        val localPin = (bikeLockUseCase.bikeLockRepository.getLocalPin((update as Connected).bike.bikeSN) as? Success<String>)?.data
        // The remote PIN wins over the local one, and getBikeLockFeatureStatus gets false only
        // when the bike reports NOT_SUPPORTED.
        bikeLockUseCase.knownBikesRepository.update(
            knownBike = (update as Connected).bike,
            pin = remotePin ?: localPin,
            lockFeatureStatus = bikeLockUseCase.getBikeLockFeatureStatus((update as Connected).bike.lockFeatureStatus != BikeLockFeatureStatus.NOT_SUPPORTED)
        )
    }
}
