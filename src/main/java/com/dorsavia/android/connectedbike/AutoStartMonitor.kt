/*
 * Holds the dependencies that the auto-start pieces read. MonitorFlatMapFunction takes the bike
 * repository's metrics API from it, and AutoStartReadyCriteria uses its context for a permission
 * check.
 */
package com.dorsavia.android.connectedbike

import android.content.Context
import com.dorsavia.android.RemoteConfig
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.ridemanager.RideManager

class AutoStartMonitor(
    val rideManager: RideManager,
    val bikeRepository: BikeRepository,
    val remoteConfig: RemoteConfig,
    val context: Context
)
