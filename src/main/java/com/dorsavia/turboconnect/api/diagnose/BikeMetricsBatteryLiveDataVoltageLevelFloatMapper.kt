/*
 * Converts any Number to Float, so a Double may lose precision; non-numbers throw.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryLiveDataVoltageLevelFloatMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Number
        return it.toFloat()
    }
}
