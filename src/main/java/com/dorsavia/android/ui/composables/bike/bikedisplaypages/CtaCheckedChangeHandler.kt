/*
 * Turns a Boolean checked-change callback into a StealthModeChanged event that carries the
 * CallToAction fixed at construction, so one object can be passed where a toggle expects its
 * change handler.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsEvent

class CtaCheckedChangeHandler(
    private val processUiAction: (BikeDisplaySettingsEvent) -> Unit,
    private val cta: CallToAction
) : Function1<Boolean, Unit> {
    /**
     * Each call sends exactly one event, holding the new checked state.
     */
    override fun invoke(stealthEnabled: Boolean) {
        processUiAction(
            BikeDisplaySettingsEvent.SettingChange.StealthModeChanged(
                stealthEnabled = stealthEnabled,
                cta = cta
            )
        )
    }
}
