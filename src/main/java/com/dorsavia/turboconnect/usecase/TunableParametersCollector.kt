/*
 * Flattens a tune configuration into one list of tunable parameters and wraps it as a Success.
 * Other settings come first and mode parameters follow.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.api.tune.TunableParameter
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.into

object TunableParametersCollector :
    (TuneConfiguration) -> Result<List<TunableParameter>> {
    override fun invoke(tuneConfiguration: TuneConfiguration): Result<List<TunableParameter>> {
        // Each mode's parameters are put in front of the ones collected so far
        val modeParameters =
            tuneConfiguration.availableModes.fold(listOf<TunableParameter>()) { acc, mode ->
                mode.tunableParameters.fold(listOf<TunableParameter>()) { l, parameter -> l.plus(parameter) }
                    .plus(acc)
            }
        val parameters =
            tuneConfiguration.otherSettings.fold(listOf<TunableParameter>()) { acc, parameter ->
                acc.plus(parameter)
            }
        // Example: otherSettings [o1] with modes A [a1, a2] and then B [b1] gives [o1, b1, a1,
        // a2]. Modes appear in reverse, but each mode keeps its own order.
        val result = parameters.plus(modeParameters) into ListToSuccess
        return result
    }
}
