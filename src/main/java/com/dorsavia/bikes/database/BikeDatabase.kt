/*
 * Declares a Room database whose single declared member supplies the BikeDao.
 */
package com.dorsavia.bikes.database

import androidx.room.RoomDatabase

abstract class BikeDatabase : RoomDatabase() {
    abstract fun getBikeDao(): BikeDao
}
