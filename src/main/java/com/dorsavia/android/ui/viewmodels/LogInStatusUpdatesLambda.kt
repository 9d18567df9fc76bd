/*
 * After a login, refreshes user and bike data, logs the login event and then emits LoggedIn, so
 * the collector sees LoggedIn only once all three calls have returned.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class LogInStatusUpdatesLambda(
    private val interactors: MainInteractors,
) : suspend (FlowCollector<MainViewModel.ViewResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MainViewModel.ViewResult>) {
        interactors.refreshUserData()
        interactors.refreshBikeData()
        interactors.logEvents.logIn()
        collector.emit(MainViewModel.ViewResult.LoggedIn)
    }
}
