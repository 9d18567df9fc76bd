/*
 * The smart travel mode for this bike, built on the shared smart-mode implementation with a fixed
 * set of two smart parameters.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartModeImpl
import com.dorsavia.turboconnect.api.smartmode.SmartParameter
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class DaytonSmartMode(tuneConfiguration: AbstractTuneConfiguration) :
    SmartModeImpl(TravelMode.SMART, tuneConfiguration) {

    /**
     * The list is created once for each instance and returned unchanged by every tunableParameters
     * read.
     */
    private val smartParameters: List<SmartParameter<*, *>> = listOf(SmartSupport(), SmartPeakPower())

    override val tunableParameters: List<SmartParameter<*, *>>
        get() {
        return smartParameters
    }
}
