/*
 * Defines the TCX2 turbo mode as the TURBO travel mode, tuned by TCX2 turbo support and peak
 * power.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

class TCX2TurboMode : TunableModeBase() {
    override val travelMode = TravelMode.TURBO
    override val tunableParameters: List<TunableParameter> = listOf(TCX2TurboSupport(), TCX2TurboPeakPower())
}
