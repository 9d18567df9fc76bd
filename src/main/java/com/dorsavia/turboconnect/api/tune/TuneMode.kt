package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

/**
 * Represents distinctive operating mode of the power assist
 */
interface TuneMode : AssistMode {

    /**
     * Which travel mode this tuning applies to.
     */
    val travelMode: TravelMode
}
