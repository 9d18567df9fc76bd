/*
 * Records through the repository that the held third-party connection is no longer enabled.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection

/**
 * Marks the third-party connection as disabled after disconnecting
 */
class DisconnectFromThirdPartyAction(
    private val repository: UserPreferencesRepository,
    private val thirdPartyConnection: ThirdPartyConnection,
) {
    /**
     * The Unit argument is never read; the call only switches the enabled flag off for this
     * connection.
     */
    suspend operator fun invoke(disconnect: Unit) {
        repository.setConnectionEnabled(
            thirdPartyConnection,
            enabled = false
        )
    }
}
