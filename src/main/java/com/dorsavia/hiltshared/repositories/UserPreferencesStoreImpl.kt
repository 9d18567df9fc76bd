/*
 * Wraps a single Preferences DataStore file and offers key-based writes, removals and reads as
 * flows. Every read goes through observeWithTransform. It turns a read IOException into empty
 * preferences, uses a default for an absent key, applies a transform and drops repeated results.
 * observe, observeOrDefault and both getFlow overloads are thin layers over it.
 */
package com.dorsavia.hiltshared.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.io.IOException
import java.io.Serializable

class UserPreferencesStoreImpl(context: Context) : PreferenceStore {
    /**
     * DataStore allows only one active instance per file in a process, so this class must be
     * created once.
     */
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { context.preferencesDataStoreFile("user_preferences_store") }
    )

    override suspend fun reset(key: Preferences.Key<*>) {
        this.dataStore.edit { preferences ->
            preferences.remove(key)
        }
    }

    /** Removes every stored preference (the sign-out's clean-up). */
    suspend fun clear() {
        dataStore.edit { preferences -> preferences.clear() }
    }

    /**
     * The cast drops the compile-time check that value matches the key's type, so the caller must
     * keep them consistent.
     */
    override suspend fun set(key: Preferences.Key<*>, value: Serializable?) {
        dataStore.edit { preferences ->
            @Suppress("UNCHECKED_CAST")
            preferences[key as Preferences.Key<Any?>] = value
        }
    }

    override fun observeWithTransform(
        key: Preferences.Key<*>,
        defaultValue: Serializable?,
        transform: (Any?) -> Any?
    ): Flow<Any?> {
        // After an IOException every key reads as its default, and other errors still propagate.
        // distinctUntilChanged means a write to key B emits nothing new to a collector observing
        // key A.
        return this.dataStore.data
            .catch { error ->
                if (error is IOException) emit(emptyPreferences()) else throw error
            }
            .map { preferences -> transform(preferences[key] ?: defaultValue) }
            .distinctUntilChanged()
    }

    /**
     * Yields null while the key is absent.
     */
    fun observe(key: Preferences.Key<*>): Flow<Any?> {
        return this.observeWithTransform(key, null) { it }
    }

    fun observeOrDefault(key: Preferences.Key<*>, default: Serializable?): Flow<Any?> {
        return this.observeWithTransform(key, default) { it }
    }

    /** The stored value of the key, or defaultValue when it is absent. */
    fun <T> getFlow(key: Preferences.Key<T>, defaultValue: T): Flow<T> =
        getFlow(key, defaultValue) { it }

    /** The stored value of the key passed through transform, or defaultValue (not transformed) when it is absent. */
    @Suppress("UNCHECKED_CAST")
    fun <T, R> getFlow(key: Preferences.Key<T>, defaultValue: R, transform: (T) -> R): Flow<R> =
        observe(key).map { value -> if (value == null) defaultValue else transform(value as T) }
}
