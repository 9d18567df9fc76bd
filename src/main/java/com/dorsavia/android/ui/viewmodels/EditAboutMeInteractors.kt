/*
 * Turns the stored user profile and the user's edits into AboutMeEvent results for an edit-profile
 * form. getResultFlow maps each non-null profile to one ShowEditAboutMeDetails event, with the
 * weight converted to the profile's unit system. processAction answers simple edits with a
 * single-event flow. It delegates saving and weight changes to separate flow objects that are
 * given this instance. Name edits carry an error flag that is set whenever the login helper's
 * validation returns anything other than None.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.R
import com.dorsavia.android.utils.MassUnit
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

public class EditAboutMeInteractors(val auth: AuthFacade) : ActionFlowHandler<EditProfileEvent, AboutMeEvent> {

    public override fun getResultFlow(): Flow<AboutMeEvent> {
        // Null profile emissions are skipped, so no details event is produced until a profile
        // exists.
        return auth.usersRepository.profileStore.profile.filterNotNull().map { profile ->
            val unitSystem = profile.units?.toUnitSystem() ?: UnitSystem.Metric
            // Missing names become empty strings. A profile without units falls back to metric, so
            // the weight label is then weightKg.
            AboutMeEvent.ShowEditAboutMeDetails(
                profile.firstName ?: "",
                profile.lastName ?: "",
                profile.email,
                formatWeight(profile.weight, unitSystem.weightUnit),
                if (unitSystem == UnitSystem.Imperial) R.string.weightLbs else R.string.weightKg,
                GenderOption.fromGender(profile.gender),
            )
        }
    }

    /**
     * Each branch returns a cold flow, so nothing runs until the caller collects it.
     */
    public override fun processAction(action: EditProfileEvent): Flow<AboutMeEvent> {
        return when (action) {
            // Closing with edits in progress asks first; the dialog's answer clears it.
            EditProfileEvent.DiscardEdits -> flowOf(AboutMeEvent.Cancelled)
            // ResetEdits returns the form to Idle without touching the profile.
            EditProfileEvent.ResetEdits -> flowOf(AboutMeEvent.Idle)
            is EditProfileEvent.SaveEdit -> flow { EditAboutMeActionFlow(this@EditAboutMeInteractors, action)(this) }
            is EditProfileEvent.FirstNameChanged -> flowOf(
                AboutMeEvent.FirstNameChanged(
                    action.firstName,
                    auth.usersRepository.loginHelper.validateFirstName(action.firstName) != FormValidationError.None,
                )
            )
            is EditProfileEvent.LastNameChanged -> flowOf(
                AboutMeEvent.LastNameChanged(
                    action.lastName,
                    auth.usersRepository.loginHelper.validateLastName(action.lastName) != FormValidationError.None,
                )
            )
            is EditProfileEvent.WeightChanged -> flow(WeightChangedActionToResultLambda(this@EditAboutMeInteractors, action))
            is EditProfileEvent.GenderChanged -> flowOf(AboutMeEvent.GenderChanged(action.gender))
        }
    }

    // Field edits get mode 2, every other action mode 1.
    public override fun indexOf(action: EditProfileEvent): Int {
        return when (action) {
            is EditProfileEvent.FirstNameChanged, is EditProfileEvent.LastNameChanged, is EditProfileEvent.WeightChanged -> 2
            else -> 1
        }
    }
}

// Converts a weight stored in kilograms to whole units of [unit]; empty when no weight is set.
internal fun formatWeight(weight: Double?, unit: MassUnit): String {
    // Zero is treated like an unset weight, so the field shows empty rather than "0".
    if (weight == null || weight == 0.0) {
        return ""
    }
    // The value is weight times the kilogram factor divided by the target unit's factor, and toInt
    // then truncates toward zero rather than rounding. For example, 70.9 kg shown in kilograms
    // gives "70", not "71".
    return (MassUnit.Kilograms.kilogramConversionFactor * weight / unit.kilogramConversionFactor).toInt().toString()
}
