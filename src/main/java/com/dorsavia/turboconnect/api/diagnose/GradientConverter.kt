/*
 * Returns the numeric value as Float; non-numbers, null included, throw.
 */
package com.dorsavia.turboconnect.api.diagnose

internal object GradientConverter : (Any?) -> Any {
    override fun invoke(value: Any?) = (value as Number).toFloat()
}
