/*
 * Stores a successfully read tune preset in impl.tunePreset and returns Success;
 * LoadSmartModePresetAction uses it as the step after a preset read.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.TunePreset

internal class ApplyPresetCallback(private val impl: SmartModeImpl) : (TunePreset) -> Result<Unit> {
    override fun invoke(preset: TunePreset): Result<Unit> {
        impl.tunePreset.set(preset)
        return Success()
    }
}
