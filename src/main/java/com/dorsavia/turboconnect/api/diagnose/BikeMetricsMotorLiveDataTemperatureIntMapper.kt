/*
 * Truncates any Number to Int, so 41.9 gives 41; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsMotorLiveDataTemperatureIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
