/*
 * Converts the held connection to the repository's connection type and asks the session store to
 * disconnect it, returning nothing.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection

/**
 * Removes the user's connection to the given third-party service
 */
class DisconnectFromThirdPartyContinuation(
    private val repository: UserPreferencesRepository,
    private val thirdPartyConnection: ThirdPartyConnection,
) {
    suspend operator fun invoke() {
        // Unlike the connect continuation, no screen key is passed here.
        repository.sessionStore.disconnect(
            repository.toUserConnectionsType(thirdPartyConnection)
        )
    }
}
