/*
 * Merges one mode flow for each assist parameter of a tune configuration into a single flow of
 * lists, wrapped in Success.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.into
import kotlinx.coroutines.flow.combine

internal class CombineTuneParamsFlows(
    private val property: AssistInfoLiveProperty
) : (TuneConfiguration) -> Any? {

    override operator fun invoke(tuneConfig: TuneConfiguration): Any? {
        return property.getAllAssistParameters(tuneConfig).entries.map { property.getModeFlow(it.key, it.value) }.toTypedArray()
            .let { flows -> combine(*flows) { it.toList() } }.into(WrapInSuccess)
    }
}
