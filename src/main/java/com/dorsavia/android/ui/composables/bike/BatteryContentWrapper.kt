/*
 * Calls BikeSettingsScreen.BatterySection again with the list renderer, the discharge setting and
 * the action callback captured at construction, drawing into whatever Composer it is handed.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.design.components.list.ListItemRenderer
import composeutil.ComposeRuntimeHelpers
import app.bike.Resource

class BatteryContentWrapper constructor(
    private val screen: BikeSettingsScreen,
    private val renderer: ListItemRenderer,
    private val dischargeRangeExtenderFirst: Resource<Boolean>,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // this.changed is the stored flag set, not the invoke parameter of the same name, and its
        // lowest bit is set before updateChangedFlags sees it.
        screen.BatterySection(contentListScope = this.renderer, state = this.dischargeRangeExtenderFirst, processUiAction = this.processUiAction, composer = composer, changed = ComposeRuntimeHelpers.updateChangedFlags(this.changed or 1))
    }
}
