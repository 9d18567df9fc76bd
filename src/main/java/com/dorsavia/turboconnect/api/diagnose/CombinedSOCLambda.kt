package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo

/**
 * Joins the primary and extender battery charge into the one value the property reports: the
 * primary charge plus half the extender charge, on a 0..150 scale.
 */
internal class CombinedSOCLambda(
    private val property: BatteryStateOfChargeProperty
) : suspend (StateOfChargeInfo, StateOfChargeInfo) -> StateOfChargeInfo {
    override suspend fun invoke(primary: StateOfChargeInfo, extender: StateOfChargeInfo): StateOfChargeInfo =
        property.computeSOC(primary.currentValue, extender.currentValue)
}
