/*
 * On receiving a Disposable, sets HMI as the configuration's elevation source and reports Success;
 * the Disposable itself is neither stored nor disposed here.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class HmiProviderSwitch(
    private val configuration: SmartModeBaseConfiguration
) : (Disposable) -> Result<Unit> {
    override fun invoke(disposable: Disposable): Result<Unit> {
        configuration.elevationProvider = ElevationProvider.HMI
        return Success()
    }
}
