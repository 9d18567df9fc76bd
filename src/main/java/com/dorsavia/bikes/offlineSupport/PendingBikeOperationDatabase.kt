/*
 * Room database declaration with a single table of pending bike operations at schema version 1,
 * exposing its DAO.
 */
package com.dorsavia.bikes.offlineSupport

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        PendingBikeOperationEntity::class
    ], version = 1
)
abstract class PendingBikeOperationDatabase : RoomDatabase() {
    abstract fun getPendingBikeOperationDao(): PendingBikeOperationDao
}
