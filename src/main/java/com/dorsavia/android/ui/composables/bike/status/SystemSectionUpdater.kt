/*
 * Re-runs BikeStatusScreen.systemSection with arguments captured at construction. Each invocation
 * replays the same renderer, connection state, health status and click handler.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsAction
import com.dorsavia.design.components.list.ListItemRenderer
import recompose.updateChangedFlags

class SystemSectionUpdater(
        private val receiver: BikeStatusScreen,
        private val thisSystem: ListItemRenderer,
        private val isBikeConnected: Boolean,
        private val systemStatusHealth: DiagnosticsAction,
        private val onClick: () -> Unit,
        private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Only the Composer comes from the call. p2 is ignored, and the stored changed value is sent
     * with bit 1 set through updateChangedFlags.
     */
    override operator fun invoke(p1: Composer, p2: Int) {
        receiver.systemSection(
                thisSystem,
                isBikeConnected,
                systemStatusHealth,
                onClick,
                p1,
                updateChangedFlags(changed or 1)
        )
    }
}
