package com.dorsavia.hiltshared.repositories

import androidx.datastore.preferences.core.Preferences
import java.io.Serializable

/** Reads a preference key from the snapshot, applies [transform], falling back to [defaultValue]. */
internal class PreferenceValueReader(
  private val key: Preferences.Key<Any>,
  private val defaultValue: Serializable,
  private val transform: (Any) -> Any?,
) : (Preferences) -> Any? {
  /**
   * A missing key, a null result from transform, or any Exception it throws (such as a failed
   * cast) all yield defaultValue, so readers never see null from a stored key.
   */
  override fun invoke(prefs: Preferences): Any? =
    try { prefs[key]?.let(transform) ?: defaultValue } catch (_: Exception) { defaultValue }
}
