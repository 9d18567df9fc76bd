/*
 * Builds the trail mode from a support tune and a peak-power tune. The support validator rejects a
 * value that any other non-SMART mode of the parent already uses as its support.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class Levo1TrailMode(parent: AbstractTuneConfiguration) : TunableModeBase() {
    override val travelMode: TravelMode = TravelMode.TRAIL
    override val tunableParameters: List<TunableParameter> = listOf(
        Levo1TrailSupport { value ->
            parent.availableModes
                .filter { it.travelMode !== travelMode && it.travelMode !== TravelMode.SMART }
                .none { mode ->
                    mode.tunableParameters.any {
                        // The cast throws if an ASSIST_SUPPORT parameter is not a
                        // GenericTunableParameterBase. For example, if eco holds 30, trail rejects
                        // 30.
                        it.meta.parameterType == MetaParameterType.ASSIST_SUPPORT && (it as GenericTunableParameterBase<*, *>).getTuneValue() == value
                    }
                }
        },
        Levo1PeakPower(Parameters.Motor.CurrentScalingTrailSetting)
    )
}
