/*
 * Success step after travel mode is reread on reconnect. It ignores the Unit input and resumes
 * smart mode with a TravelModeMonitorStarter, returning the Disposable result from resume.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

internal class ResumeCallback(private val smartModeImpl: SmartModeImpl, ): (Unit) -> Result<Disposable> {
    override fun invoke(p1: Unit): Result<Disposable> {
        return smartModeImpl.resume(TravelModeMonitorStarter(smartModeImpl))
    }

}
