/*
 * Keeps at most one EBikeSensor registered with the ride manager, following the bike named in each
 * connection state. A local variable holds the current sensor across emissions. When a state names
 * a different bike, the old sensor is logged and removed first, so that a Connected state can then
 * add a fresh one for the new bike.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.core.logging.log
import com.dorsavia.sensors.EBikeSensor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SensorSetupObserver(
    private val rideServiceContext: ConnectedBikeLiaison,
    private val connectionFlow: Flow<BikeConnectionState>
) {
    suspend fun observe(scope: CoroutineScope) {
        val flow = connectionFlow
        var turboSensor: EBikeSensor? = null
        flow
            .collect { bikeConnectState ->
                if (turboSensor != null && turboSensor!!.bikeRecord != bikeConnectState.bike) {
                    val oldBike = turboSensor!!.bikeRecord.toString()
                    val newBike = "${bikeConnectState.bike}"
                    scope.log("Got connection event from different Turbo bike, removing old Turbo sensor...",
                        mapOf(Pair("oldBike", oldBike), Pair("newBike", newBike)),
                        tag = "Turbo")
                    rideServiceContext.rideManager.removeSensor(turboSensor!!)
                    turboSensor = null
                }
                if (bikeConnectState is BikeConnectionState.Connected && turboSensor == null) {
                    scope.log("New Turbo bike connected, setting up new Turbo sensor...", tag = "Turbo")
                    turboSensor = EBikeSensor(
                        bikeConnectState.bike,
                        rideServiceContext.bikesRepository,
                        rideServiceContext.sensorHub
                    )
                    rideServiceContext.rideManager.addSensor(turboSensor!!)
                }
            }
    }
}
