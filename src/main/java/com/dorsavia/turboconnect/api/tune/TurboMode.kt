/*
 * Turbo travel mode listing TurboSupport then TurboPeakPower as tunable parameters, created anew
 * for each instance.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

internal class TurboMode : TunableModeBase() {

    override val travelMode: TravelMode = TravelMode.TURBO
    override val tunableParameters: List<TunableParameter> = listOf(
        TurboSupport(), TurboPeakPower()
    )
}
