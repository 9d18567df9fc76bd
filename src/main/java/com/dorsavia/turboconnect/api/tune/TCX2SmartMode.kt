/*
 * Defines the TCX2 smart mode as a SMART travel mode tied to its parent configuration. Its
 * parameters are TCX2 smart support and peak power, typed as SmartParameter.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartModeImpl
import com.dorsavia.turboconnect.api.smartmode.SmartParameter
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class TCX2SmartMode(parent: AbstractTuneConfiguration) : SmartModeImpl(TravelMode.SMART, parent) {
    override val tunableParameters: List<SmartParameter<*, *>> = listOf(TCX2SmartSupport(), TCX2SmartPeakPower())
}
