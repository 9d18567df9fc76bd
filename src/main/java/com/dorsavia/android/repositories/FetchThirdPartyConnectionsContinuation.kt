package com.dorsavia.android.repositories

/**
 * Fetches the user's third-party connections
 */
class FetchThirdPartyConnectionsContinuation(
    private val repository: UserPreferencesRepository,
) {
    /**
     * Returns whatever the session store fetch yields.
     */
    suspend operator fun invoke() =
        repository.sessionStore.fetchConnections()
}
