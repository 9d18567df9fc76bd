/*
 * Error handler that turns any throwable into null, discarding it.
 */
package com.dorsavia.turboconnect.usecase

internal object NullErrorHandler : (Throwable) -> Nothing? {
    override fun invoke(it: Throwable): Nothing? = null
}
