/*
 * Truncates any Number to Int, so 55.9 gives 55; other inputs throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryLiveDataStateOfChargeIntMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toInt()
    }
}
