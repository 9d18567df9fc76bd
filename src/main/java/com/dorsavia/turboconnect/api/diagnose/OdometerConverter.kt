/*
 * Returns the numeric value as Long, dropping fractions; non-numbers throw.
 */
package com.dorsavia.turboconnect.api.diagnose

internal object OdometerConverter : (Any?) -> Any {
    override fun invoke(value: Any?) = (value as Number).toLong()
}
