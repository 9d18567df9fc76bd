/*
 * Decides whether a firmware update can run: it returns true only when at least one component is
 * outdated and every outdated component is enabled.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BikeModels.BikeComponentStatus
import app.bike.BikeModels.FirmwareState

class CanPerformUpdateCombiner(private val componentsFirmwareStatus: BikeComponentStatus) {
    operator fun invoke(
        batteryEnabled: Boolean, motorEnabled: Boolean, hmiEnabled: Boolean
    ): Boolean {
        val hmiOutdated = componentsFirmwareStatus.hmi == FirmwareState.OUTDATED
        val motorOutdated = componentsFirmwareStatus.motor == FirmwareState.OUTDATED
        val batteryOutdated = componentsFirmwareStatus.battery == FirmwareState.OUTDATED
        // For example, a motor that is outdated and disabled gives false even when the battery is
        // outdated and enabled, and with nothing outdated the else branch gives false.
        return when {
            motorOutdated && !motorEnabled -> false
            batteryOutdated && !batteryEnabled -> false
            hmiOutdated && !hmiEnabled -> false
            else -> hmiOutdated || motorOutdated || batteryOutdated
        }
    }
}
