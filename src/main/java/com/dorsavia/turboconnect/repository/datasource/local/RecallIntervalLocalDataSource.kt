/*
 * Stores a recall-action interval in seconds and a version string in SharedPreferences, each under
 * its own key and with its own write.
 */
package com.dorsavia.turboconnect.repository.datasource.local

import android.content.SharedPreferences

class RecallIntervalLocalDataSource(private val sharedPreferences: SharedPreferences) {

    companion object {
        const val RECALL_ACTION_VERSION_KEY = "RECALL_ACTION_VERSION_KEY"
        const val RECALL_ACTION_INTERVAL = "RECALL_ACTION_INTERVAL"

        const val RECALL_ACTION_INTERVAL_DEFAULT_VALUE = 10
    }

    /**
     * A missing version key reads as null, so this is false before the first updateVersion.
     */
    internal fun hasVersion(newVersion: String) =
        sharedPreferences.getString(RECALL_ACTION_VERSION_KEY, null) == newVersion

    /**
     * Until updateRecallInterval runs, this returns the default of 10.
     */
    internal val recallIntervalSeconds: Int
        get() = sharedPreferences.getInt(RECALL_ACTION_INTERVAL, RECALL_ACTION_INTERVAL_DEFAULT_VALUE)

    /**
     * apply() makes the value visible to the getter immediately and persists it asynchronously.
     */
    internal fun updateRecallInterval(recallInterval: Int) {
        sharedPreferences.edit().putInt(RECALL_ACTION_INTERVAL, recallInterval).apply()
    }

    internal fun updateVersion(newVersion: String) {
        sharedPreferences.edit().putString(RECALL_ACTION_VERSION_KEY, newVersion).apply()
    }

}
