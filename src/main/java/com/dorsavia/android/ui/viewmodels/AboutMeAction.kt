/*
 * Defines the About Me screen's actions: dismiss, save, or show profile details such as name,
 * email, weight and gender.
 */
package com.dorsavia.android.ui.viewmodels

sealed class AboutMeAction {
    object Dismissed : AboutMeAction()
    object Saved : AboutMeAction()
    data class ShowAboutMeDetails(
        val firstName: String?,
        val lastName: String?,
        val emailAddress: String?,
        val weight: String,
        val weightTextPlaceholderId: Int,
        val genderId: Int?
    ) : AboutMeAction()
}
