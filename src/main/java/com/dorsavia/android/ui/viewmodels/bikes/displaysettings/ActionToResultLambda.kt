package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.browser.Result2

class ActionToResultLambda(
    val action: BikePageSettingsAction,
    val interactors: BikePageSettingsInteractors
)

/**
 * Maps the Result2 state of a page's removal to one page-settings result; each branch emits exactly
 * one value.
 */
suspend operator fun ActionToResultLambda.invoke(thr: Result2): Flow<DisplaySettingsEffect> {
    return when (thr) {
        is Result2.Failure -> flowOf(DisplaySettingsEffect.RetryLoad)

        Result2.Loading -> flowOf(DisplaySettingsEffect.ResetPagesConfirmed)

        Result2.Success2 -> {
            // The removal is tracked before the returned flow exists, so it is tracked even if the
            // flow is never collected.
            interactors.applySavedPages(SerialNumberDeleteMapper(action))
            flowOf(DisplaySettingsEffect.OpenBikeSettings)
        }
    }
}
