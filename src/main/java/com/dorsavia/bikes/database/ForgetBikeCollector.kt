/*
 * Removes a bike at once through the remote data source. When the repository reports being
 * offline, it instead queues a pending Remove operation keyed by the bike's serial number.
 */
package com.dorsavia.bikes.database

import com.dorsavia.bikes.offlineSupport.PendingBikeOperation
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationType

class ForgetBikeCollector(
    private val repository: BikeRepository,
    private val bike: Bike,
) {
    suspend operator fun invoke() {
        if (repository.isOffline()) {
            repository.offlineSupport.addPendingOperation(
                PendingBikeOperation(bike.serialNumber, PendingBikeOperationType.Remove)
            )
        } else {
            repository.remoteDataSource.removeBike(bike)
        }
    }
}
