package com.dorsavia.android.ui.viewmodels

import com.dorsavia.auth.util.FormValidationError
import kotlinx.coroutines.flow.FlowCollector

// Emits the changed weight along with whether it fails validation (a missing weight is not an error).
class WeightChangedActionToResultLambda(val actions: EditAboutMeInteractors, val action: EditProfileEvent.WeightChanged) :
    suspend (FlowCollector<AboutMeEvent>) -> Unit {

    override suspend fun invoke(p1: FlowCollector<AboutMeEvent>) {
        val result: AboutMeEvent

        val input = action.weight

        // Any validation result other than None or WeightNotProvided counts as an error, so an
        // empty weight stays valid while a bad value is flagged.
        val weightError = with(actions.auth.usersRepository.loginHelper.validateWeight(input)) {
            this != FormValidationError.None && this != FormValidationError.WeightNotProvided
        }

        result = AboutMeEvent.WeightChanged(
            weight = input,
            hasError = weightError
        )

        // Exactly one event is emitted for each weight change.
        p1.emit(result)
    }
}
