/*
 * Defines the trail mode as the TRAIL travel mode, tuned by trail support and peak power.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

class TrailMode : TunableModeBase() {
    override val travelMode = TravelMode.TRAIL
    override val tunableParameters: List<TunableParameter> = listOf(TrailSupport(), TrailPeakPower())
}
