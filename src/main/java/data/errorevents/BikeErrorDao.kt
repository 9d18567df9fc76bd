/*
 * Declares suspending calls that list, fetch, insert and delete error-event rows by id, plus a
 * flow of the rows for one serial number.
 */
package data.errorevents

import kotlinx.coroutines.flow.Flow

/**
 * Room access to stored bike error events.
 */
interface BikeErrorDao {

    suspend fun getAll(): List<BikeErrorEntity>

    suspend fun getById(id: Long): BikeErrorEntity

    suspend fun deleteById(id: Long)

    suspend fun insert(event: BikeErrorEntity)

    fun observeBySerialNumber(serialNumber: String?): Flow<List<BikeErrorEntity>>

}
