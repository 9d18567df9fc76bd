/*
 * Turns a raw travel-mode parameter value into a complete AssistInfo by resolving the mode, the
 * smart mode status and the two scalings for that mode, all through the shared
 * AssistInfoLiveProperty.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.tune.TravelMode

internal class ComputeAssistInfoStep(private val property: AssistInfoLiveProperty) :
    suspend (ParameterValue) -> Success<AssistInfo> {

    override suspend operator fun invoke(value: ParameterValue): Success<AssistInfo> {
        // The mode is resolved first because both scaling reads are keyed by it.
        val newMode = value.intValue.let { TravelMode.fromValue(it) }
        // With no smart mode available, the status counts as INACTIVE.
        val smartModeStatus = property.getSmartMode()?.smartModeStatus() ?: SmartModeStatus.INACTIVE
        val currentScaling = property.readActiveCurrentScaling(newMode)
        val profileScaling = property.readActiveProfileScaling(newMode)

        val assistInfo = property.computeAssistInfo(
            currentScaling = currentScaling,
            profileScaling = profileScaling,
            smartModeStatus = smartModeStatus,
            travelMode = newMode
        )
        return Success(assistInfo)
    }
}
