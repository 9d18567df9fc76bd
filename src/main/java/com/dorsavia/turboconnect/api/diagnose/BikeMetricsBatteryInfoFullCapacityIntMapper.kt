/*
 * Truncates any Number to Int, so 3.9 gives 3; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryInfoFullCapacityIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
