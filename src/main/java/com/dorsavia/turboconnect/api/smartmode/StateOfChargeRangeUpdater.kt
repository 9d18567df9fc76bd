/*
 * Stores each new state-of-charge reading and caps the selectable end-of-ride battery range below
 * the current charge.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo

internal class StateOfChargeRangeUpdater(private val configuration: SmartModeBaseConfiguration) :
    (StateOfChargeInfo) -> Unit {
    override fun invoke(value: StateOfChargeInfo) {
        configuration.expectedRemainingBatteryAtEndOfRide.apply {
            // With step 10, current 40 gives 0..30 and current 43 gives 0..40, so the upper bound
            // stays below the current value.
            range = if (value.currentValue % step == 0) {
                0..(value.currentValue - step)
            } else {
                0..(value.currentValue - (value.currentValue % step))
            }
        }
        configuration.stateOfChargeInfo = value
    }
}
