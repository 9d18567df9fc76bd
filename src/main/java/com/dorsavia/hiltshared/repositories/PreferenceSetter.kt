/*
 * Works as a suspend edit block that writes one fixed value under one key into the
 * MutablePreferences it receives, replacing any value already there.
 */
package com.dorsavia.hiltshared.repositories

import androidx.datastore.preferences.core.Preferences

/** Preference editor lambda: sets [value] for [key]. */
internal class PreferenceSetter(
  private val key: Preferences.Key<Any>,
  private val value: Any,
) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
  override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
    prefs[key] = value
  }
}
