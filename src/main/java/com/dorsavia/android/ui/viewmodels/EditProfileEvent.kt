/*
 * Defines the actions an edit-profile screen can send as a sealed hierarchy, so a when over them
 * can be exhaustive.
 */
package com.dorsavia.android.ui.viewmodels

sealed class EditProfileEvent {
    object DiscardEdits : EditProfileEvent()
    object ResetEdits : EditProfileEvent()
    data class FirstNameChanged(val firstName: String) : EditProfileEvent()
    data class LastNameChanged(val lastName: String) : EditProfileEvent()
    data class GenderChanged(val gender: GenderOption) : EditProfileEvent()
    data class WeightChanged(val weight: String) : EditProfileEvent()
    /**
     * Carries every field at once; weight stays the raw String, and gender, unlike in
     * GenderChanged, may be null.
     */
    data class SaveEdit(
        val firstName: String,
        val lastName: String,
        val weight: String,
        val gender: GenderOption?
    ) : EditProfileEvent()
}
