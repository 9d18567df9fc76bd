/*
 * Truncates any Number to Int, so 98.5 gives 98; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryLiveDataHealthIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
