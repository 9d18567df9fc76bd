/*
 * Extends BikeConnector with a flow of nullable MowerConnectionState, a flow of ScannedBike2
 * lists, and address, disconnect and release calls.
 */
package com.dorsavia.turbowrapper

import app.bike.BikeConnector
import app.bike.MowerConnectionState
import app.bike.ScannedBike2
import kotlinx.coroutines.flow.Flow

interface TurboWrapperApi : BikeConnector {
    fun getConfig(): Flow<MowerConnectionState?>

    fun getState(): Flow<List<ScannedBike2>>

    fun disconnect()

    fun setAddress(address: String)

    fun release()
}
