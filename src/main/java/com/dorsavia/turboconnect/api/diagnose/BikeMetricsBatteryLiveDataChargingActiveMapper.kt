/*
 * Passes a Boolean through unchanged; any non-Boolean input fails the cast and throws.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsBatteryLiveDataChargingActiveMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as Boolean
        return it
    }
}
