/*
 * Callback that stores each reported value as the configuration's extender remaining battery
 * capacity.
 */
package com.dorsavia.turboconnect.api.smartmode

internal class ExtenderBatteryCapacityUpdater(private val configuration: SmartModeBaseConfiguration) : (Int) -> Unit {
    override fun invoke(newValue: Int) {
        configuration.extenderBatteryRemainingCapacity = newValue
    }
}
