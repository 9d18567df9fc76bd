/*
 * Converts a StateOfChargeInfo into a BatteryStateOfCharge, using its current value as the charge
 * and copying the extender flag and range unchanged.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.BatteryStateOfCharge
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo

object StateOfChargeMapper : (StateOfChargeInfo) -> BatteryStateOfCharge {

    override fun invoke(stateOfChargeInfo: StateOfChargeInfo): BatteryStateOfCharge {
        return BatteryStateOfCharge(
            charge = stateOfChargeInfo.currentValue,
            hasExtender = stateOfChargeInfo.hasExtender,
            range = stateOfChargeInfo.range
        )
    }

}
