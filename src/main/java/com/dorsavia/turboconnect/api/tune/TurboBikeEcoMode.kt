/*
 * Eco travel mode whose only tunable parameter is AssistModeEcoTurboBike.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.tune.TravelMode

internal class TurboBikeEcoMode : TunableModeBase() {

    override val travelMode: TravelMode = TravelMode.ECO
    override val tunableParameters = listOf(AssistModeEcoTurboBike())
}
