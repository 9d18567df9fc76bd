/*
 * Turns a reset-pages error into a failure result carrying the throwable's localized message.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

class ResetDefaultPagesErrorHandler {

    suspend operator fun invoke(throwable: Throwable): DisplaySettingsResult2 =
        DisplaySettingsResult2.ResetPagesFailure(throwable.localizedMessage)
}
