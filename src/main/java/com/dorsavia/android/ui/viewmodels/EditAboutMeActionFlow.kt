/*
 * Validates an About Me edit and then either queues a profile update or reports field errors.
 * Invoking it with a collector runs the three field validations, converts the weight to kilograms
 * when the user's unit setting is Imperial, then emits Submitted on success or one error event per
 * failing field.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.MassUnit
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.android.utils.WeightMeasurement
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.util.FormValidationError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class EditAboutMeActionFlow(
    private val actions: EditAboutMeInteractors,
    private val action: EditProfileEvent.SaveEdit
) {
    suspend operator fun invoke(flow: FlowCollector<AboutMeEvent>) {
        val firstNameError = actions.auth.usersRepository.loginHelper.validateFirstName(
            action.firstName,
        )

        val lastNameError = actions.auth.usersRepository.loginHelper.validateLastName(
            action.lastName,
        )

        val weightError = actions.auth.usersRepository.loginHelper.validateWeight(
            action.weight,
        )

        // We always store weight in the cloud in kg.
        val unitSystem = actions.auth.usersRepository.units.first().toUnitSystem()
        // Only a weight that passed validation is converted. Any error, including
        // WeightNotProvided, leaves this null, so the update sends no weight. For example, 150
        // entered under Imperial becomes 150 times the pounds-to-kilograms factor.
        val weightCloudKg: WeightMeasurement? = if (weightError == FormValidationError.None) {
            if (unitSystem == UnitSystem.Imperial) {
                WeightMeasurement(action.weight.toDouble() * MassUnit.Pounds.kilogramConversionFactor)
            } else {
                WeightMeasurement(action.weight.toDouble())
            }
        } else {
            null
        }

        val firstNameInError = firstNameError != FormValidationError.None
        val lastNameInError = lastNameError != FormValidationError.None
        // A missing weight is not treated as an error
        val weightInError = weightError != FormValidationError.None && weightError != FormValidationError.WeightNotProvided

        // All three checks must pass, and the update is queued before Submitted is emitted.
        if (!firstNameInError && !lastNameInError && !weightInError) {
            actions.auth.usersRepository.enqueueProfileUpdate(
                firstName = action.firstName,
                lastName = action.lastName,
                weight = weightCloudKg?.kilograms,
                gender = action.gender?.backendGender
            )

            flow.emit(AboutMeEvent.Submitted)
        } else {
            // These checks are independent, so a bad first name and a bad last name emit two
            // events, in field order.
            if (firstNameInError) {
                flow.emit(AboutMeEvent.FirstNameError())
            }
            if (lastNameInError) {
                flow.emit(AboutMeEvent.LastNameError())
            }
            if (weightInError) {
                flow.emit(AboutMeEvent.WeightError())
            }
        }
    }
}
