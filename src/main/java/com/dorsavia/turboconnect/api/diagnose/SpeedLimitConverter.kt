/*
 * Returns the given string unchanged, with no parsing or conversion.
 */
package com.dorsavia.turboconnect.api.diagnose

internal object SpeedLimitConverter : (String) -> Any {
    override fun invoke(speed: String) = speed
}
