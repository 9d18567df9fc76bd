/*
 * Turns view-model actions into suspend blocks that a flow builder runs against a collector. The
 * first opens a support page from the activity behind the tapped warning and emits nothing. The
 * second validates an edited weight and emits it with an error flag.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.findActivity
import com.dorsavia.auth.util.FormValidationError
import kotlinx.coroutines.flow.FlowCollector

class ActionToResultLambda(
    private val interactors: PostRideDataInteractors,
    private val action: PostRideDataAction,
) : suspend (FlowCollector<RideScreenResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RideScreenResult>) {
        // The action must be a PoorRideDataWarningClickedAction, since any other subtype makes
        // this cast throw.
        val activity = (action as PostRideDataAction.PoorRideDataWarningClickedAction).context.findActivity()
        // If the context has no activity behind it, nothing happens.
        if (activity != null) {
            interactors.utils.dataStore.openUrl(activity, "https://support.vendor.example/mobile-app/troubleshooting-faqs/ride-recording")
        }
    }
}

// Emits the changed weight along with whether it fails validation (a missing weight is not an error).
class WeightChangedActionToResultLambda(val actions: EditAboutMeInteractors, val action: EditProfileEvent.WeightChanged) :
    suspend (FlowCollector<AboutMeEvent>) -> Unit {

    override suspend fun invoke(p1: FlowCollector<AboutMeEvent>) {
        val result: AboutMeEvent

        val input = action.weight

        // Only errors other than None and WeightNotProvided set hasError, so a well-formed or
        // blank weight stays error-free.
        val weightError = with(actions.auth.usersRepository.loginHelper.validateWeight(input)) {
            this != FormValidationError.None && this != FormValidationError.WeightNotProvided
        }

        result = AboutMeEvent.WeightChanged(
            weight = input,
            hasError = weightError
        )

        p1.emit(result)
    }
}
