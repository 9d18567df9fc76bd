/*
 * Turns the follow-location user preference off each time run is called.
 */
package com.dorsavia.android.ui.viewmodels

class RecordScreenActionCoroutine(
    private val interactors: RecordScreenInteractors
) {

    suspend fun run() {
        interactors.userPreferencesRepository.setFollowLocation(false)
    }
}
