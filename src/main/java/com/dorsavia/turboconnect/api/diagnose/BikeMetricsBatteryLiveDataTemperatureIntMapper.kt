/*
 * Truncates any Number to Int, so -3.7 gives -3; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryLiveDataTemperatureIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
