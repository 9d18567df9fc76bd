/*
 * Builds an AvailableUpgrade from an upgrade type name, or returns null when there is no name; a
 * null build number becomes -1, and an unknown name throws from valueOf.
 */
package com.dorsavia.android.repositories

import com.dorsavia.networking.upgrade.model.ForcedUpgradeType

class ForcedUpgradeAvailableMapper {

    suspend fun map(
        upgradeString: String?,
        buildNumber: Int?,
        minimumVersion: Int?,
    ): AvailableUpgrade? {
        return upgradeString?.let {
            AvailableUpgrade(
                type = ForcedUpgradeType.valueOf(it),
                buildNumber = buildNumber ?: -1,
                minSdkInt = minimumVersion
            )
        }
    }
}
