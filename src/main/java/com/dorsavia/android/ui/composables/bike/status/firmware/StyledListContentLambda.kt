/*
 * Fills a styled list for the firmware screen: it always draws the firmware components, then adds
 * the bundle selector only when the bundle list has loaded successfully and a bundle is selected.
 * The loading flag is derived from two view-state fields, and the selector receives the same
 * action handler this lambda holds.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareScreenState
import com.dorsavia.android.ui.viewmodels.bikes.firmware.SelectedBundle
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.design.components.list.ListItemRenderer
import app.bike.Resource

internal class StyledListContentLambda(
    private val selectedBundle: SelectedBundle?,
    private val viewState: BikeFirmwareScreenState,
    private val processUiAction: (BikeFirmwareAction) -> Unit,
    private val dirty: Int,
) : Function3<ListItemRenderer, Composer, Int, Unit> {
    override fun invoke(styledList: ListItemRenderer, composer: Composer, flags: Int) {
        // BikeFirmwareScreen is used here as an object value, so the components are drawn on it
        // directly instead of on a captured receiver.
        val localBikeFirmwareScreen = BikeFirmwareScreen

        // isLoading is true only while bundles are loading and the bike is connected; bundles
        // loading while the bike is disconnected yields false.
        localBikeFirmwareScreen.FirmwareComponents(
            styledList = styledList,
            bundle = selectedBundle?.bundle,
            isLoading = viewState.bundles is Resource.Loading && viewState.connectionState is BikeConnectionState.Connected,
            composer,
            3080
        )

        // Bundle selection is only shown when more than one bundle is available.
        val bundles = viewState.bundles
        // Any bundles state other than Success skips the selector entirely.
        if (bundles is Resource.Success) {
            // A selection is also required: two bundles with a selection show the selector, while
            // three bundles with no selected bundle, or a single bundle, show nothing.
            if (bundles.data.isNotEmpty() && bundles.data.size > 1 && selectedBundle?.bundle != null) {
                // The changed value moves bits 4 to 6 of dirty up to bits 7 to 9 and sets 0xC08;
                // for example, dirty 0x50 shifts to 0x280, stays 0x280 after masking, and becomes
                // 0xE88.
                com.dorsavia.android.ui.viewmodels.bikes.firmware.SelectedBundle(
                    styledList = styledList,
                    bundle = selectedBundle.bundle,
                    processUiAction = processUiAction,
                    composer = composer,
                    changed = dirty shl 3 and 0x380 or 0xC08
                )
            }
        }
    }
}
