/*
 * Reads the tune preset only when impl reports software Smart Mode for tuneConfig, and stores it
 * through ApplyPresetCallback.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then

internal class LoadSmartModePresetAction(private val impl: SmartModeImpl) {
    suspend fun run(): Result<Unit> {
        return if (impl.hasSoftwareSmartMode(impl.tuneConfig)) {
            impl.tuneConfig.read().then(ApplyPresetCallback(impl))
        } else {
            // Without software Smart Mode nothing is read, and this path leaves tunePreset
            // untouched.
            Success()
        }
    }
}
