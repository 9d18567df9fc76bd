/*
 * Wraps the repository's fetch as a suspending function value that callers can invoke.
 */
package com.dorsavia.android.repositories

class FetchFunctionReference(private val repository: ForcedUpgradeRepository) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.fetch()
    }
}
