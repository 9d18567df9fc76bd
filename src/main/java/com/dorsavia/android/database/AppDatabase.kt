/*
 * Declares the DAO accessors on this Room database for bike service, activity, bike error and
 * info-card data, so callers get each DAO through these methods.
 */
package com.dorsavia.android.database

import app.activity.db.ActivityDao
import androidx.room.RoomDatabase
import app.bikeservice.db.BikeServiceDao
import data.errorevents.BikeErrorDao
import app.infocard.InfoCardDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun sessionDao(): BikeServiceDao
    abstract fun rideDao(): ActivityDao
    abstract fun bikeDao(): BikeErrorDao
    abstract fun settingsDao(): InfoCardDao
}
