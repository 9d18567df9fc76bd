/*
 * Declares the Room database for rides and exposes its ride DAO accessor.
 */
package com.dorsavia.ridemanager.database

import androidx.room.RoomDatabase
import app.entity.RideDao

abstract class RideManagerDatabase : RoomDatabase() {
    abstract fun getRideDao(): RideDao
}
