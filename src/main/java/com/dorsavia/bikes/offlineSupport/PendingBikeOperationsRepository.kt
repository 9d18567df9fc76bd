package com.dorsavia.bikes.offlineSupport

import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.ConfigServiceRepository
import com.dorsavia.core.logging.Logger
import app.browser.Result2

class PendingBikeOperationsRepository(
    private val store: PendingBikeOperationDao,
    private val bikeDao: ConfigServiceRepository,
) {
    suspend fun hasPendingOperations(): Boolean {
        val operations = store.getAll()
        return operations.isNotEmpty()
    }

    /** Drops every queued operation, as when the user's data is cleared. */
    suspend fun clearAllOperations() = store.deleteAll()

    suspend fun addPendingOperation(operation: PendingBikeOperation) {
        store.insert(
            PendingBikeOperationEntity(
                serialNumber = operation.serialNumber,
                type = operation.type,
            )
        )
        Logger.log(
            this,
            "Added pending bike operation:",
            mapOf("operation" to operation.toString())
        )
    }

    //Removes bikes of pending remove operations from the stored bike list and copies
    //the local bike's name to the bikes of pending rename operations.
    suspend fun applyPendingBikeOperations(fetchedBikes: List<Bike>): Result2 {
        try {
            // Works on a mutable copy of the stored bike list, so nothing is written until
            // updateBikes runs once after all operations.
            val bikeList = ArrayList(bikeDao.getUserContext().getOrThrow().bikeList)
            val bikesToDelete = store.getAll()

            for (bikeOperation in bikesToDelete) {
                Logger.log(
                    this,
                    "Applying pending bike operations",
                    mapOf("operation" to bikeOperation.toString())
                )
                // Operations run in the order getAll returns them, so a Remove listed after a Rename
                // for the same serial removes that bike.
                when (bikeOperation.type) {
                    PendingBikeOperationType.Remove -> {
                        bikeList.removeIf {
                            // Serial numbers are matched ignoring case, so "ab1" and "AB1" are the
                            // same bike.
                            bikeOperation.serialNumber.equals(
                                it.serialNumber,
                                ignoreCase = true
                            )
                        }
                    }

                    PendingBikeOperationType.Rename -> {
                        val index = bikeList.indexOfFirst {
                            bikeOperation.serialNumber.equals(
                                it.serialNumber,
                                ignoreCase = true
                            )
                        }
                        // A rename whose bike is not yet in the stored list, or has no matching
                        // local bike, is skipped silently but still cleared with the rest.
                        if (index != -1) {
                            val fetchedBike =
                                fetchedBikes.firstOrNull {
                                    bikeOperation.serialNumber.equals(it.serialNumber, ignoreCase = true)
                                }
                            if (fetchedBike != null) {
                                val updatedBike = bikeList[index].copy(userDefinedName = fetchedBike.userDefinedName)
                                bikeList[index] = updatedBike
                            }
                        }
                    }

                }
            }
            // Pending operations are cleared only when the update reports success; if it returns
            // false they stay queued and are applied again on the next call with the whole user
            // context re-read.
            if (bikeDao.updateBikes(bikeList)) {
                Logger.log(this, "Cleared pending bike operations")
                store.deleteAll()
            }
            return Result2.Success2
        } catch (ex: Throwable) {
            Logger.log(this, "Failed to apply pending bike operations", throwable = ex)
            return Result2.Failure(Exception("Failed to apply pending bike operations"))
        }
    }
}
