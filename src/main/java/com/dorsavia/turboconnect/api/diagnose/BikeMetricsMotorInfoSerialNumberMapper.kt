/*
 * Passes a String through unchanged; any non-String input fails the cast and throws.
 */
package com.dorsavia.turboconnect.api.diagnose

object BikeMetricsMotorInfoSerialNumberMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as String
        return it
    }
}
