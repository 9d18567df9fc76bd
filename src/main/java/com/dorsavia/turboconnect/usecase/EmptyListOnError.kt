package com.dorsavia.turboconnect.usecase

/**
 * Returns an empty list when an error occurs.
 */
object EmptyListOnError : (Throwable) -> List<Nothing> {
    /**
     * The error is dropped, so callers cannot tell a failure from no data.
     */
    override fun invoke(ignored: Throwable): List<Nothing> = emptyList()
}
