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
import kotlinx.coroutines.flow.map

public class EditAboutMeInteractors(private val auth: AuthFacade) : ActionFlowHandler<EditProfileEvent, AboutMeEvent> {

    public override fun initResults(): Flow<AboutMeEvent> {
        // Emits a fresh details event each time the profile flow changes, including after a save.
        return auth.userManager.profile.map { profile ->
            val unitSystem = profile.units?.toUnitSystem() ?: UnitSystem.Metric
            AboutMeEvent.ShowEditAboutMeDetails(
                profile.firstName ?: "",
                profile.lastName ?: "",
                profile.email,
                formatWeight(profile.weight, unitSystem.massUnit),
                if (unitSystem == UnitSystem.Imperial) R.string.weightLbs else R.string.weightKg,
                GenderOption.fromGender(profile.gender),
            )
        }
    }

    public override fun processAction(action: EditProfileEvent): Flow<AboutMeEvent> {
        return when (action) {
            EditProfileEvent.BackClicked -> flowOf(AboutMeEvent.NavigateBack)
            is EditProfileEvent.SaveEdit -> flow {
                auth.userManager.saveProfile(action.profile)
                emit(AboutMeEvent.ProfileSaved)
            }
            is EditProfileEvent.FirstNameChanged -> flowOf(
                AboutMeEvent.FirstNameUpdated(
                    action.text,
                    auth.userManager.inputValidator.validateFirstName(action.text) != FormValidationError.None,
                )
            )
            is EditProfileEvent.LastNameChanged -> flowOf(
                AboutMeEvent.LastNameUpdated(
                    action.text,
                    auth.userManager.inputValidator.validateLastName(action.text) != FormValidationError.None,
                )
            )
            EditProfileEvent.DismissClicked -> flowOf(AboutMeEvent.Dismiss)
            is EditProfileEvent.WeightChanged -> flow {
                emit(AboutMeEvent.WeightUpdated(action.weight))
            }
            is EditProfileEvent.GenderSelected -> flowOf(AboutMeEvent.GenderUpdated(action.gender))
        }
    }

    // Field edits get mode 2, every other action mode 1.
    public override fun processingMode(action: EditProfileEvent): Int {
        return when (action) {
            is EditProfileEvent.FirstNameChanged, is EditProfileEvent.LastNameChanged, is EditProfileEvent.WeightChanged -> 2
            else -> 1
        }
    }

    // Converts a weight stored in kilograms to whole units of [unit]; empty when no weight is set.
    private fun formatWeight(weight: Double?, unit: MassUnit): String {
        // A weight of zero is treated the same as unset, so the field shows blank instead of "0".
        if (weight == null || weight == 0.0) {
            return ""
        }
        // Multiplying by the kilogram factor and dividing by the target factor converts the stored
        // kilograms, then toInt truncates rather than rounds, so 70.9 kg shows as "70" in metric.
        return (MassUnit.Kilograms.factor * weight / unit.factor).toInt().toString()
    }
}
