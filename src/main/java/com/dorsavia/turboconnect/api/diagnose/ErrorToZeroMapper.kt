/*
 * Maps any Throwable to 0, the scaling used when a read fails.
 */
package com.dorsavia.turboconnect.api.diagnose

internal object ErrorToZeroMapper : (Throwable) -> Int {
    override fun invoke(throwable: Throwable): Int = 0
}
