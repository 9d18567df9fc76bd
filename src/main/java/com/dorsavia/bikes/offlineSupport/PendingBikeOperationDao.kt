/*
 * Adds pending bike operations one by one, and reads or clears them all at once.
 */
package com.dorsavia.bikes.offlineSupport

interface PendingBikeOperationDao {
    suspend fun insert(operation: PendingBikeOperationEntity)

    suspend fun deleteAll()

    suspend fun getAll(): List<PendingBikeOperationEntity>
}
