package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

/**
 * A class representing an EcoMode TunableModeBase implementation.
 * This class is used to define and manage the characteristics of the Eco mode travel mode.
 */
class EcoMode : TunableModeBase() {

    /**
     * Ties these parameters to the ECO assistance level.
     */
    override val travelMode: TravelMode = TravelMode.ECO

    /**
     * Order here sets the order in which the ECO parameters are listed.
     */
    override val tunableParameters: List<TunableParameter> =
        listOf(
            EcoSupport(),
            EcoPeakPower()
        )
}
