/*
 * Callable with an upgrade flag; it asks the forced-upgrade repository to fetch only when the flag
 * is true.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.ForcedUpgradeRepository

class ForcedUpgradeOnForegroundLambda(
    private val forcedUpgradeRepository: ForcedUpgradeRepository
) {
    suspend operator fun invoke(upgrade: Boolean) {
        // A false flag returns at once without touching the repository.
        if(upgrade) {
            forcedUpgradeRepository.fetch()
        }
    }
}
