package com.dorsavia.core.logging

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Database used by Room.
 */
@Database(entities = [LogLineEntity::class, LogFileInfoEntity::class], version = 2)
internal abstract class LogDatabase : RoomDatabase() {

    /**
     * Log dao.
     * @return [LogDao]
     */
    abstract fun logDao(): LogDao
}
