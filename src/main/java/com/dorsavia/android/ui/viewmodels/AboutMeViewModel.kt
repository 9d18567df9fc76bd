/*
 * Turns AboutMeAction values into screen state for a profile form holding name, email, weight and
 * gender. The two navigation actions move the user and return the state unchanged. The details
 * action copies the profile fields into a new state. Work runs on the IO dispatcher handed to the
 * base class, and the state starts from AboutMeScreenState's defaults.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class AboutMeViewModel(
    interactors: AboutMeInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager,
) :
    CoroutineViewModel<AboutMeScreenState, AboutMeAction, AboutMeAction, ViewEffect>(
        dispatcher = dispatchers.ioDispatcher,
        interactors = interactors,
        initialState = AboutMeScreenState()
    ) {

    /**
     * The action type fills both the action slot and the result slot of the base class, so the
     * result handled here is itself an AboutMeAction.
     */
    override suspend fun handleResult(state: AboutMeScreenState, action: AboutMeAction): AboutMeScreenState =
        when (action) {
            AboutMeAction.Saved -> {
                navigationManager.navigateBack()
                state
            }
            AboutMeAction.Dismissed -> {
                navigationManager.navigateTo(Screen.EditAboutMe)
                state
            }
            is AboutMeAction.ShowAboutMeDetails -> {
                // Null names and email become empty strings, so these text fields never hold null;
                // weight, placeholder id and gender id are copied as given.
                state.copy(
                    firstName = action.firstName.orEmpty(),
                    lastName = action.lastName.orEmpty(),
                    emailAddress = action.emailAddress.orEmpty(),
                    weight = action.weight,
                    weightTextPlaceholderId = action.weightTextPlaceholderId,
                    genderId = action.genderId
                )
            }
        }
}
