package com.dorsavia.turboconnect.usecase

/**
 * Turns any error into null, whatever its kind.
 */
internal object NullErrorHandler : (Throwable) -> Any? {
    override fun invoke(it: Throwable) = null
}
