/*
 * Fetches the user profile, then maps each profile the store emits to a display name and passes it
 * downstream as a profile result.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.auth.user.Profile
import kotlinx.coroutines.flow.FlowCollector

class DebugActionToResultJob(private val interactors: DebugScreenInteractors) {
    suspend fun run(collector: FlowCollector<ScanState>) {
        interactors.authManager.usersRepository.fetchUserProfile()
        interactors.authManager.usersRepository.profileStore.profile.collect(ProfileNameCollector(collector))
    }

    private class ProfileNameCollector(private val downstream: FlowCollector<ScanState>): FlowCollector<Profile?> {
        override suspend fun emit(value: Profile?) {
            // A null profile or a missing name part is replaced by placeholder text, so a null
            // profile gives "No first name No last name".
            val name = (value?.firstName ?: "No first name") + " " + (value?.lastName ?: "No last name")
            downstream.emit(ScanState.ProfileResult(name))
        }
    }
}
