/*
 * Truncates any Number to Int, so 450.7 gives 450; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryLiveDataRemainingCapacityIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
