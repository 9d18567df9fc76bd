/*
 * Emits the given login result first, then updates the launch count, fetches the user profile and
 * connects the preferred bike, one after another.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.auth.user.UsersRepository
import kotlinx.coroutines.flow.FlowCollector

class LogInWithResultLambda(
    private val result: MainViewModel.ViewResult,
    private val interactors: MainInteractors,
) : suspend (FlowCollector<MainViewModel.ViewResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MainViewModel.ViewResult>) {
        // Emitting first lets the collector react before the slower follow-up calls run.
        collector.emit(result)
        interactors.userPreferencesRepository.updateLaunchCount()
        val user: UsersRepository = interactors.authManager.usersRepository
        user.fetchUserProfile()
        interactors.connectPreferredBike()
    }
}
