package com.dorsavia.android.ui.viewmodels

/**
 * Results of the edit-about-me form: the profile to show, each field's new value with its
 * validation, the errors of a refused save, a save queued, and the dialog shown or cleared.
 */
sealed class AboutMeEvent {
    data class ShowEditAboutMeDetails(
        val firstName: String,
        val lastName: String,
        val emailAddress: String,
        val weight: String,
        val weightTextPlaceholder: Int,
        val gender: GenderOption?,
    ) : AboutMeEvent()

    object Submitted : AboutMeEvent()
    data class FirstNameChanged(val firstName: String, val hasError: Boolean) : AboutMeEvent()
    data class LastNameChanged(val lastName: String, val hasError: Boolean) : AboutMeEvent()
    data class WeightChanged(val weight: String, val hasError: Boolean) : AboutMeEvent()
    data class GenderChanged(val gender: GenderOption) : AboutMeEvent()
    data class FirstNameError(val hasError: Boolean = true) : AboutMeEvent()
    data class LastNameError(val hasError: Boolean = true) : AboutMeEvent()
    data class WeightError(val hasError: Boolean = true) : AboutMeEvent()
    object Cancelled : AboutMeEvent()
    object Idle : AboutMeEvent()
}
