/*
 * Maps each non-null profile from the profile store into a ShowAboutMeDetails result. It also
 * echoes each incoming action back unchanged as a one-value flow.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.R
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's profile as the about-me details, again after each change; the screen's
 * actions (edit, back) go to the view model as they are.
 */
class AboutMeInteractors(private val auth: AuthFacade) : ActionFlowHandler<AboutMeAction, AboutMeAction> {

    /**
     * Null profiles are skipped. A profile without units is treated as metric, which picks the
     * metric weight unit and the kg placeholder.
     */
    override fun getResultFlow(): Flow<AboutMeAction> =
        auth.usersRepository.profileStore.profile.filterNotNull().map { profile ->
            val unitSystem = profile.units?.toUnitSystem() ?: UnitSystem.Metric
            // genderId is null whenever GenderOption.fromGender returns null.
            AboutMeAction.ShowAboutMeDetails(
                firstName = profile.firstName,
                lastName = profile.lastName,
                emailAddress = profile.email,
                weight = formatWeight(profile.weight, unitSystem.weightUnit),
                weightTextPlaceholderId = if (unitSystem == UnitSystem.Imperial) R.string.weightLbs else R.string.weightKg,
                genderId = GenderOption.fromGender(profile.gender)?.stringResId,
            )
        }

    override fun processAction(action: AboutMeAction): Flow<AboutMeAction> = flowOf(action)

    override fun indexOf(action: AboutMeAction): Int = ActionFlowHandler.BLOCK_SEQUENTIAL
}
