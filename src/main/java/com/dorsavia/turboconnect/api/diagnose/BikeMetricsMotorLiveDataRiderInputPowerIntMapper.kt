/*
 * Truncates any Number to Int, so 120.4 gives 120; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsMotorLiveDataRiderInputPowerIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
