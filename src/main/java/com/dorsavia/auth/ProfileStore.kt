/*
 * Keeps the signed-in user's profile in encrypted preferences and mirrors it in a state flow,
 * reloading after each save so the flow holds what was stored. Loading also tells analytics about
 * the user or resets it.
 */
package com.dorsavia.auth

import analytics.event.EventSink
import androidx.core.content.edit
import com.dorsavia.auth.user.Gender
import com.dorsavia.auth.user.Profile
import com.dorsavia.auth.user.Units
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileStore(
    val encryptedPrefs: EncryptedPrefsStore,
    private val eventLogger: EventSink,
) {
    val profileState = MutableStateFlow<Profile?>(loadProfile())

    val profile = profileState.asStateFlow()

    fun loadProfile(): Profile? = with(encryptedPrefs.prefs) {
        val gender = getString("gender", null)?.let { Gender.valueOf(it) }
        val units = getString("units", null)?.let { Units.valueOf(it) }
        val weight = getString("weight", null)?.toDoubleOrNull()
        val height = getString("height", null)?.toDoubleOrNull()
        // A stored user id of -1, which is also the default when nothing is saved, means no
        // profile, and loadProfile then returns null.
        val id = getLong("userId", -1L)
        val uuid = getString("uuid", "") ?: ""
        val email = getString("userEmail", "") ?: ""
        val firstName = getString("firstName", "") ?: ""
        val lastName = getString("lastName", "") ?: ""

        Profile(id, uuid, email, firstName, lastName, units, height, weight, gender).also { profile ->
            if (profile.id != -1L) {
                eventLogger.onScreenName(profile.uuid)
            } else {
                eventLogger.reset()
            }
        }.let { if (it.id == -1L) null else it }
    }

    fun saveProfile(user: Profile) {
        encryptedPrefs.prefs.edit {
            putLong("userId", user.id)
            putString("uuid", user.uuid)
            putString("userEmail", user.email)
            putString("firstName", user.firstName)
            putString("lastName", user.lastName)
            putString("height", user.height?.toString())
            // Weight is clamped before storage, so 1200.5 is saved as "999.0". A null height or
            // weight stores null, which removes the key.
            putString("weight", user.weight?.coerceIn(0.0, 999.0)?.toString())
            putString("gender", user.gender?.name)
            putString("units", user.units?.name)
        }
        // Reloading rather than assigning user makes the flow carry the clamped weight and fires
        // the analytics side effect again.
        profileState.value = loadProfile()
    }
}
