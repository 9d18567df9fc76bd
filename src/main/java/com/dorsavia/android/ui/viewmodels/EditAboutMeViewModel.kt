/*
 * Turns each AboutMeEvent result into a new EditAboutMeScreenState by copying in only the fields
 * that the event carries, so every other field keeps its value. The view model runs on the IO
 * dispatcher taken from dispatchers, uses EditAboutMeInteractors as its interactors and starts
 * from a default EditAboutMeScreenState. Submitted is the only branch with side effects beyond
 * state: it emits a toast and navigates back.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class EditAboutMeViewModel(
    actions: EditAboutMeInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<EditAboutMeScreenState, EditProfileEvent, AboutMeEvent, ToastEvent>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = actions,
    initialState = EditAboutMeScreenState()
) {
    /**
     * The when has no else branch, so every AboutMeEvent subtype needs a branch here or the code
     * will not compile. Only Cancelled and Idle write dialogState: Cancelled sets it to 1 and Idle
     * sets it back to 0.
     */
    override suspend fun handleResult(state: EditAboutMeScreenState, action: AboutMeEvent): EditAboutMeScreenState {
        //Closely map results to ViewState properties
        return when (action) {
            is AboutMeEvent.ShowEditAboutMeDetails -> state.copy(
                firstName = action.firstName,
                lastName = action.lastName,
                emailAddress = action.emailAddress,
                weight = action.weight,
                weightTextPlaceholder = action.weightTextPlaceholder,
                gender = action.gender
            )

            is AboutMeEvent.Submitted -> {
                // The toast is emitted before navigateBack runs. The state is returned unchanged,
                // so the form fields keep their values.
                emitResult(ToastEvent.First.INSTANCE)
                navigationManager.navigateBack()
                state
            }

            is AboutMeEvent.WeightError -> state.copy(
                weightErrorState = action.hasError
            )
            is AboutMeEvent.WeightChanged -> state.copy(
                weight = action.weight,
                weightErrorState = action.hasError
            )
            is AboutMeEvent.FirstNameChanged -> state.copy(
                firstName = action.firstName,
                firstNameErrorState = action.hasError
            )

            is AboutMeEvent.FirstNameError -> state.copy(
                firstNameErrorState = action.hasError
            )
            is AboutMeEvent.LastNameChanged -> state.copy(
                lastName = action.lastName,
                lastNameErrorState = action.hasError
            )
            is AboutMeEvent.LastNameError -> {
                // The Error events set only the flag and leave the typed text alone. The Changed
                // events set the text and the flag together from the same event.
                state.copy(
                    lastNameErrorState = action.hasError
                )
            }

            is AboutMeEvent.Cancelled -> state.copy(
                dialogState = 1
            )
            is AboutMeEvent.Idle -> state.copy(
                dialogState = 0
            )
            is AboutMeEvent.GenderChanged -> state.copy(
                gender = action.gender
            )
        }
    }
}
