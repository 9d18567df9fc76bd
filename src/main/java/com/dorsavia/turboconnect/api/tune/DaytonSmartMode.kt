package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartModeImpl
import com.dorsavia.turboconnect.api.smartmode.SmartParameter
import com.dorsavia.turboconnect.model.tune.TravelMode

/**
 * Smart mode for TravelMode.SMART exposing only support and peak power as tunable parameters.
 */
class DaytonSmartMode(tuneConfiguration: AbstractTuneConfiguration) :
    SmartModeImpl(TravelMode.SMART, tuneConfiguration) {

    private val smartParameters: List<SmartParameter<*, *>> = listOf(SmartSupport(), SmartPeakPower())

    override fun getTunableParameters(): List<SmartParameter<*, *>> {
        return smartParameters
    }
}
