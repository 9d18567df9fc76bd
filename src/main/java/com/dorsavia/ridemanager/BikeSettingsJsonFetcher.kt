/*
 * Returns null at once for a null uuid; otherwise the lookup is delegated to
 * bikeSettingsJsonProvider.
 */
package com.dorsavia.ridemanager

internal suspend fun RideManagerImpl.getBikeSettingsJson(uuid: String?): String? {
    uuid ?: return null
    return bikeSettingsJsonProvider(uuid)
}
