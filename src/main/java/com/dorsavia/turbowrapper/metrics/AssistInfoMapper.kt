/*
 * Converts an AssistInfo into a BikeAssistInfo by copying both scalings and matching the mode by
 * enum constant name; valueOf throws if TuneAssistMode has no such name.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.BikeAssistInfo
import app.bike.TuneInput
import com.dorsavia.turboconnect.model.diagnose.AssistInfo

object AssistInfoMapper : (AssistInfo) -> BikeAssistInfo {

    override fun invoke(assistInfo: AssistInfo): BikeAssistInfo {
        return BikeAssistInfo(
            profileScaling = assistInfo.profileScaling,
            currentScaling = assistInfo.currentScaling,
            turboTravelMode = TuneInput.TuneAssistMode.valueOf(assistInfo.mode.name)
        )
    }

}
