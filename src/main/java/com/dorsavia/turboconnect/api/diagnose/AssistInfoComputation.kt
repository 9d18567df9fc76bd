/*
 * Builds one AssistInfo from the latest current scaling, profile scaling, travel mode and
 * SmartMode status that ProfileFlowCombiner combines. A scaling that is not valid is read from the
 * bike again through the property for the current travel mode.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.tune.TravelMode

/** Combines three parameter values and the SmartMode status into AssistInfo, reading invalid scalings from the bike. */
internal class AssistInfoComputation(private val property: AssistInfoLiveProperty) {
    suspend operator fun invoke(
        cs: ParameterValue, ps: ParameterValue,
        mode: ParameterValue, smartModeStatus: SmartModeStatus,
    ): AssistInfo {
        val tm = TravelMode.fromValue(mode.intValue)
        // This runs on every combined emission, so an invalid scaling is read again each time any
        // of the four inputs changes.
        val csVal = if (cs.isValid) cs.intValue else property.readActiveCurrentScaling(tm)
        val psVal = if (ps.isValid) ps.intValue else property.readActiveProfileScaling(tm)
        // The travel mode goes to the computation as well as to both reads.
        return property.computeAssistInfo(csVal, psVal, smartModeStatus, tm)
    }
}
