/*
 * Save handler for the about-me edit form: when invoked, it sends SaveEdit with the first name,
 * last name, weight and gender read from the view state captured at construction.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditAboutMeScreenState
import com.dorsavia.android.ui.viewmodels.EditProfileEvent

class SubmitActionDispatcher(
    private val processUiAction: (EditProfileEvent) -> Unit,
    private val viewState: EditAboutMeScreenState,
) :
    Function0<Unit> {
    override fun invoke() {
        processUiAction(
            EditProfileEvent.SaveEdit(
                firstName = viewState.firstName,
                lastName = viewState.lastName,
                weight = viewState.weight,
                gender = viewState.gender,
            ),
        )
    }
}
