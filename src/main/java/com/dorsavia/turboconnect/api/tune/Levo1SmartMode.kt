/*
 * A software smart mode for Levo1 holding a support parameter and a peak power parameter, neither
 * with notifications. It is constructed with TravelMode.ECO yet reports TravelMode.SMART, which
 * isValid skips when checking for duplicates.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartParameterWithoutNotify
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class Levo1SmartMode(parent: AbstractTuneConfiguration) : com.dorsavia.turboconnect.api.smartmode.SmartModeImpl(TravelMode.ECO, parent) {

    override val travelMode = TravelMode.SMART
    override val displayName = "Smart"
    override val description = "Smart assist mode"
    override val tunableParameters: List<SmartParameterWithoutNotify<Int>> = listOf(
        Levo1SmartSupport(), Levo1SmartPeakPower()
    )

    override val isSoftwareSmartMode = true
}
