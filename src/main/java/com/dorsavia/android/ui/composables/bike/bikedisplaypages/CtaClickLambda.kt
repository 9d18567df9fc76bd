package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent

/**
 * A lambda expression implementing () -> Unit interface to send the given
 * call to action as a display settings change.
 */
class CtaClickLambda(
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val cta: CallToAction
) : () -> kotlin.Unit {
    /**
     * Sends ResetToDefaultPages carrying the captured call to action, whichever button fired it.
     */
    override fun invoke() = processUiAction(
            BikeDisplaySettingsEvent.SettingChange.ResetToDefaultPages(cta)
    )
}
