/*
 * Reruns the top-level SelectedBundle composable with the list renderer, the possibly null bundle
 * and the action handler captured at construction, so each restart draws from that same snapshot
 * of arguments.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import c0.c_2
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.BikeModels.BikeFirmwareBundle

// Restarts SelectedBundle when its recompose scope is invalidated.
internal class SelectedBundleRecomposeLambda(
    private val receiver: BikeFirmwareScreen,
    private val styledList: ListItemRenderer,
    private val bundle: BikeFirmwareBundle?,
    private val processUiAction: (BikeFirmwareAction) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // A null bundle is passed through unchanged; the flags parameter is ignored and the
        // captured changed value goes in with bit 0 set, so 8 becomes 9.
        com.dorsavia.android.ui.viewmodels.bikes.firmware.SelectedBundle(styledList, bundle, processUiAction, composer, c_2.g0(changed or 1))
    }
}
