/*
 * Acts as a suspending function object that returns the session store's connection responses,
 * usable wherever a suspend () -> List<ConnectionsResponse> is expected.
 */
package com.dorsavia.android.repositories

import com.solvafen.core.thirdpartyconnections.connections.ConnectionsResponse

/**
 * Fetches the user's third-party connections
 */
class FetchThirdPartyConnectionsContinuation(
    private val repository: UserPreferencesRepository,
) : suspend () -> List<ConnectionsResponse> {
    override suspend fun invoke() =
        repository.sessionStore.fetchConnections()
}
