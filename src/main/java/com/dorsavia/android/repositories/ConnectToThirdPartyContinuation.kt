/*
 * Turns the held ThirdPartyConnection into the repository's connection type and asks the session
 * store to connect it.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import app.navigation.Screen

/**
 * Connects the user's account to the given third-party service
 */
class ConnectToThirdPartyContinuation(
    private val repository: UserPreferencesRepository,
    private val thirdPartyConnection: ThirdPartyConnection,
) {
    /**
     * Passes the ConnectedApps screen key along with the connection type and returns whatever the
     * store's connect returns.
     */
    suspend operator fun invoke() =
        repository.sessionStore.connect(
            repository.toUserConnectionsType(thirdPartyConnection),
            Screen.ConnectedApps.key
        )
}
