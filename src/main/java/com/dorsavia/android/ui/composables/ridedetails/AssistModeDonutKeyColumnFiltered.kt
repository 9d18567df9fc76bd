/*
 * Builds the same legend as the trail column but walks assistModesInfo.turboModes, so keys follow
 * turboModes order. Each key takes the first graph entry sharing its mode, and modes without one
 * are silently left out.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.AssistModesInfo

class AssistModeDonutKeyColumnFiltered(private val assistModesInfo: AssistModesInfo) :
    (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        startRestartGroup: Int
    ) {
        // With flags masked by 0x51 equal to 16 and a skipping composer, nothing is recomposed and
        // the group end is skipped to.
        if (startRestartGroup and 0x51 != 16 || !composer.skipping) {
            assistModesInfo.turboModes.forEach { assistMode ->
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
