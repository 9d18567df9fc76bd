/*
 * Calls BikeServiceScreen.DueInfoText again with the stored days and requirement, either of which
 * may be null and is passed on as is.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import composeutil.ComposeRuntimeHelpers

class ServiceRequirementContent constructor(
    private val screen: BikeServiceScreen,
    private val days: Int?,
    private val requirement: String?,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Flags come from the stored changed with bit 0 set, not from the invoke parameter.
        val newChanged = ComposeRuntimeHelpers.updateChangedFlags(this.changed or 1)
        screen.DueInfoText(changed = newChanged, composer = composer, days = this.days, requirement = this.requirement)
    }
}
