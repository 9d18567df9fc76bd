/*
 * A recomposition entry point that calls receiver.ServiceLogsContent again with the logs,
 * empty-state texts, completion flag and action handler it captured. The captured changed flags
 * get bit 0 set and pass through updateChangedFlags. The force argument is not used.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import composeutil.ComposeRuntimeHelpers

class ServiceLogScreenWrapper(
    private val receiver: BikeServiceScreen,
    private val logs: List<DisplayBikeServiceLog>,
    private val emptyStateTitle: String,
    private val emptyStateDescription: String,
    private val isCompleted: Boolean,
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Each invocation redraws the whole service log content from the stored values, so a new
        // wrapper is needed to pass different logs or texts.
        receiver.ServiceLogsContent(
            logs,
            emptyStateTitle,
            emptyStateDescription,
            isCompleted,
            processUiAction,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
