/*
 * Calls BikeServiceScreen.LogTabs again for a ShowServiceLogs state with the stored action
 * callback, drawing into the Composer it is given.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState
import composeutil.ComposeRuntimeHelpers

class ServicesContentWrapper constructor(
    private val screen: BikeServiceScreen,
    private val state: ServiceLogsState.ShowServiceLogs,
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags, with bit 0 set, go through updateChangedFlags. The invoke parameter of
        // the same name is left aside.
        screen.LogTabs(state = this.state, processUiAction = this.processUiAction, composer = composer, changed = ComposeRuntimeHelpers.updateChangedFlags(this.changed or 1))
    }
}
