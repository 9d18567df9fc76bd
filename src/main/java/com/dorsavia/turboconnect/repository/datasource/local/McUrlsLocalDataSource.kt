/*
 * Keeps a safety-notices URL and a version string in SharedPreferences under separate keys, each
 * with its own write. A caller can compare versions with hasVersion before replacing the URL.
 * Reads fall back to a built-in default until a URL has been stored.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences

class McUrlsLocalDataSource(private val sharedPreferences: SharedPreferences) {

    companion object {
        const val MC_URLS_VERSION_KEY = "MC_URLS_VERSION_KEY"
        const val MC_SAFETY_NOTICES_URL = "MC_SAFETY_NOTICES_URL"

        const val SAFETY_NOTICES_URL_DEFAULT_VALUE = "\"https://www.bike-maker.example/safety-notices\""
    }

    /**
     * This returns false while no version is stored, because a missing key reads as null and
     * newVersion is non-null.
     */
    internal fun hasVersion(newVersion: String) =
        sharedPreferences.getString(MC_URLS_VERSION_KEY, null) == newVersion

    internal val safetyNoticesUrl: String get() =
        sharedPreferences.getString(MC_SAFETY_NOTICES_URL, null) ?: SAFETY_NOTICES_URL_DEFAULT_VALUE

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the safetyNoticesUrl getter sees the new value right away.
     */
    internal fun updateMcSafetyUrl(safetyUrl: String) {
        sharedPreferences.edit().putString(MC_SAFETY_NOTICES_URL, safetyUrl).apply()
    }

    internal fun updateVersion(newVersion: String) {
        sharedPreferences.edit().putString(MC_URLS_VERSION_KEY, newVersion).apply()
    }

}
