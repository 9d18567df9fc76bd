/*
 * Bundles the services the connected-bike features use into one constructor-built holder. These
 * are the ride manager, auto-start monitor, bike repository, auto-end timer, storage, companion
 * manager and remote config. It also exposes the bike metrics API and the ride name formatter as
 * properties.
 */
package com.dorsavia.android.connectedbike

import android.content.Context
import app.browser.CoroutineDispatchers
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.turbowrapper.metrics.MetricsApi
import storage.DataStorage

class ConnectedBikeLiaison(
    val rideManager: RideManager,
    val autoStartMonitor: AutoStartMonitor,
    val bikesRepository: BikeRepository,
    val autoEndTimer: AutoEndTimer,
    val sensorHub: CoroutineDispatchers,
    val context: Context,
    val settingsStore: DataStorage,
    val companionManager: AppCompanionManager,
    val remoteConfig: RemoteConfig
) {
    /**
     * Read from the repository once, when the liaison is built, not on each access.
     */
    val bikeDataSource: MetricsApi = bikesRepository.bikeApi

    /** The name of a ride that starts on its own, from the time of day. */
    val timeFormatter = RideNameFormatter
}
