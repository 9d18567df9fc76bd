/*
 * Defines the TCX2 trail mode as the TRAIL travel mode, tuned by TCX2 trail support and peak
 * power.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

class TCX2TrailMode : TunableModeBase() {
    override val travelMode = TravelMode.TRAIL
    override val tunableParameters: List<TunableParameter> = listOf(TCX2TrailSupport(), TCX2TrailPeakPower())
}
