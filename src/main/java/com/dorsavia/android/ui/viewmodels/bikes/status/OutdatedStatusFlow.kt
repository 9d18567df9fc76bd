/*
 * Works as a collector rather than a flow: it reduces each firmware bundle it receives to one
 * BikeFirmwareUpdatesAvailable and passes that to the wrapped collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.BikeModels
import com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusState2.BikeFirmwareUpdatesAvailable
import kotlinx.coroutines.flow.FlowCollector

class OutdatedStatusFlow(private val upstream: FlowCollector<BikeFirmwareUpdatesAvailable>) : FlowCollector<BikeModels.BikeFirmwareBundle?> {
    override suspend fun emit(value: BikeModels.BikeFirmwareBundle?) {
        // A null bundle or null component status gives false; otherwise one OUTDATED component
        // among battery, motor and hmi is enough for true.
        val hasUpdates = value?.componentsFirmwareStatus?.let {
            it.battery == BikeModels.FirmwareState.OUTDATED ||
                    it.motor == BikeModels.FirmwareState.OUTDATED ||
                    it.hmi == BikeModels.FirmwareState.OUTDATED
        } ?: false
        upstream.emit(BikeFirmwareUpdatesAvailable(hasUpdates))
    }
}
