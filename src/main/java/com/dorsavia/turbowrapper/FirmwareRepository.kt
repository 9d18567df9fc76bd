/*
 * Holds the connection and caches the last mapped bundle list. The cache is cleared on every
 * connection event other than Connected, so old bundles do not outlive a disconnect. The companion
 * maps each SDK firmware status to the app state of the same name.
 */
package com.dorsavia.turbowrapper

import app.bike.BikeModels
import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.model.ota.FirmwareStatus
import com.dorsavia.turboconnect.pubsub.Connected

class FirmwareRepository(val connection: ITurboConnect) {
    var bundles: List<BikeModels.BikeFirmwareBundle>? = null
    init {
        connection.subscribeForConnectionEvents { if(it !is Connected) bundles = null }
    }
    companion object {
        fun toComponentStatus(status: FirmwareStatus) =
            when(status) {
                FirmwareStatus.NOT_AVAILABLE -> BikeModels.FirmwareState.NOT_AVAILABLE
                FirmwareStatus.UP_TO_DATE -> BikeModels.FirmwareState.UP_TO_DATE
                FirmwareStatus.OUTDATED -> BikeModels.FirmwareState.OUTDATED
            }
    }
}
