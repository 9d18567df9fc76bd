/*
 * Ignores the ride uuid it is given and always returns null.
 */
package com.dorsavia.ridemanager

internal suspend fun fetchBikeSettingsJson(rideUuid: String): String? {
    return null
}
