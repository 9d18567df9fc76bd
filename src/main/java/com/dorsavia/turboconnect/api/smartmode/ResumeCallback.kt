package com.dorsavia.turboconnect.api.smartmode

/**
 * Runs after a successful re-initialisation and resumes with a travel-mode monitor starter.
 */
internal class ResumeCallback(private val smartModeImpl: SmartModeImpl, ): (Unit) -> (Any?) {
    override fun invoke(p1: Unit): Any? {
        return smartModeImpl.resume(TravelModeMonitorStarter(smartModeImpl))
    }

}
