package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.browser.Result2

class ActionToResultLambda(
    val action: BikePageSettingsAction,
    val interactors: BikePageSettingsInteractors
)

/**
 * Maps the Result2 state to one page-settings result; each branch emits exactly one value.
 */
suspend operator fun ActionToResultLambda.invoke(thr: Result2): Flow<*> {
    return when (thr) {
        is Result2.Failure -> flowOf(BikePageSettingsResult.RetryLoad)

        Result2.Loading -> flowOf(BikePageSettingsResult.OpenBikeSettings)

        Result2.Success -> {
            // editPages runs before the returned flow exists, so pages are edited even if the flow
            // is never collected.
            interactors.editPages(EditPagesLambda(action))
            flowOf(BikePageSettingsResult.PagesSaved)
        }
    }
}
