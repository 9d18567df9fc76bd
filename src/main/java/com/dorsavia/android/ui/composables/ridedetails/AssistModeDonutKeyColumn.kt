/*
 * Renders one AssistModeKey per mode in assistModesInfo.trailModes, in that list's order, using
 * the first assistModeGraphData entry with the same mode. A mode with no matching entry produces
 * no key, and a key is marked selected when its mode equals selectedModeGraphData's mode.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.AssistModesInfo

class AssistModeDonutKeyColumn(private val assistModesInfo: AssistModesInfo) :
    (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        startRestartGroup: Int
    ) {
        // The body runs unless the flags masked with 0x51 equal 16 and the composer is skipping;
        // in that case the previous output is kept.
        if (startRestartGroup and 0x51 != 16 || !composer.skipping) {
            assistModesInfo.trailModes.forEach { assistMode ->
                assistModesInfo.assistModeGraphData.firstOrNull { data ->
                    data.bikeAssistMode == assistMode
                }?.let { data ->
                    val selected = assistModesInfo.selectedModeGraphData.bikeAssistMode ==
                        data.bikeAssistMode
                    RideDetailsScreen.AssistModeKey(
                        data.bikeAssistMode,
                        selected,
                        data.content(composer, 0).value,
                        composer,
                        4096
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
