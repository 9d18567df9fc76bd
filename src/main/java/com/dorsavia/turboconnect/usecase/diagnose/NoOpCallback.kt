/*
 * Callback that accepts any value, including null, and ignores it.
 */
package com.dorsavia.turboconnect.usecase.diagnose

internal object NoOpCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
