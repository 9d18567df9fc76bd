package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.TravelMode

/**
 * ECO mode for Levo1, with a support and a peak power setting.
 */
internal class Levo1EcoMode(parent: AbstractTuneConfiguration) : TunableModeBase() {

    override val travelMode = TravelMode.ECO
    /**
     * Support checks each value against the parent configuration for ASSIST_SUPPORT in this mode;
     * peak power writes the ECO current scaling setting.
     */
    override val tunableParameters: List<TunableParameter> = listOf(
        Levo1EcoSupport { isValid(parent, MetaParameterType.ASSIST_SUPPORT, travelMode, it) },
        Levo1PeakPower(Parameters.Motor.CurrentScalingEcoSetting)
    )
}

/**
 * A value is valid for a parameter of the given type when no other non-smart mode of the parent
 * configuration already uses it, as Levo1TrailMode and Levo1TurboMode check for their support.
 */
internal fun isValid(
    parent: AbstractTuneConfiguration,
    parameterType: MetaParameterType,
    travelMode: TravelMode,
    value: Int
): Boolean = parent.availableModes
    .filter { it.travelMode !== travelMode && it.travelMode !== TravelMode.SMART }
    .none { mode ->
        mode.tunableParameters.any {
            it.meta.parameterType == parameterType && (it as GenericTunableParameterBase<*, *>).getTuneValue() == value
        }
    }
