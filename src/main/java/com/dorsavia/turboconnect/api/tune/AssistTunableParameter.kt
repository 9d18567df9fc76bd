/*
 * Tags a tunable parameter with the travel mode it belongs to.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

interface AssistTunableParameter {
    val travelMode: TravelMode
}
