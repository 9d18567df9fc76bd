/*
 * Defers a call to BikeServiceScreen.LogsEmptyOrItem for one log entry, storing the log,
 * completion flag and action callback until the caller supplies a composer.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

internal class ServiceSectionContent(
    private val screen: BikeServiceScreen,
    private val log: DisplayBikeServiceLog,
    private val isCompleted: Boolean,
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The stored changed value gets its lowest bit set before updateChangedFlags, so 0 is passed
     * as 1 and 2 as 3.
     */
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = screen.LogsEmptyOrItem(
        log = log,
        isCompleted = isCompleted,
        processUiAction = processUiAction,
        composer = p1,
        changed = updateChangedFlags(changed or 1),
    )
}
