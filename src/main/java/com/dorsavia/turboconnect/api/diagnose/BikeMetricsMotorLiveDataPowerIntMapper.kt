/*
 * Truncates any Number to Int, so 250.8 gives 250; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsMotorLiveDataPowerIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
