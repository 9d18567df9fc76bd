package com.dorsavia.hiltshared.repositories

import androidx.datastore.preferences.core.Preferences
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

/**
 * Key-value access over androidx DataStore preferences; set and reset suspend, while observing
 * returns a flow.
 */
interface PreferenceStore {
    /**
     * Emits the stored value passed through transform, or defaultValue when the key is absent.
     */
    fun observeWithTransform(key: Preferences.Key<*>, defaultValue: Serializable?, transform: (Any?) -> Any?): Flow<Any?>

    suspend fun set(key: Preferences.Key<*>, value: Serializable?)

    suspend fun reset(key: Preferences.Key<*>)
}
