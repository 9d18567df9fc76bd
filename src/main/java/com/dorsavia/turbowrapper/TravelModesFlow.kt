/*
 * Builds the list of travel modes from the option values of the SYSTEM_DEFAULT_TRAVEL_MODE tunable
 * parameter and emits it as a Resource. The collector always gets Loading first, then exactly one
 * Error or Success.
 */
package com.dorsavia.turbowrapper

import app.bike.Resource
import com.dorsavia.core.arch.bikes.TravelMode
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import kotlinx.coroutines.flow.FlowCollector

internal class TravelModesFlow(
    private val helper: TurboTuneHelper
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MutableList<TravelMode>>>) {
        collector.emit(Resource.Loading)

        // If the lookup throws, the error is emitted as Resource.Error and collection ends here
        // rather than rethrowing to the collector.
        val metaControlType = try {
            helper.findTunableParameter(MetaParameterType.SYSTEM_DEFAULT_TRAVEL_MODE, null).meta.controlType
        } catch (e: Exception) {
            collector.emit(Resource.Error(e))
            return
        }

        // Only an OPTION control carries a list of values, so any other control type is logged and
        // reported as an error.
        if (metaControlType !is MetaControlType.OPTION) {
            collector.log(
                message = "SYSTEM_DEFAULT_TRAVEL_MODE is not option",
                attributes = mapOf("controlType" to metaControlType.toString()),
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
            )
            collector.emit(
                Resource.Error(
                    IllegalStateException("SYSTEM_DEFAULT_TRAVEL_MODE is not option"),
                ),
            )
            return
        }

        val textValues = metaControlType.values
        // Options keep their order, with each display name becoming the mode's name; an empty
        // option list yields an empty Success list.
        val travelModes = textValues.map {
            TravelMode(
                name = it.displayName,
                value = it.value,
            )
        }
        collector.emit(Resource.Success(travelModes.toMutableList()))
    }
}
