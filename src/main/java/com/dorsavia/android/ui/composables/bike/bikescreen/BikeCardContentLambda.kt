/*
 * Composable body for a bike card: it forwards the captured connection flags and the rename,
 * remove and disconnect callbacks to MyBikesScreen.SelectionRow, passing the composer through.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import androidx.compose.runtime.Composer
import composeutil.ComposeRuntimeHelpers

internal class BikeCardContentLambda(
    private val myBikesScreen: MyBikesScreen,
    private val isConnected: Boolean,
    private val isConnecting: Boolean,
    private val onRenameBikeClicked: () -> Unit,
    private val onRemoveBikeClicked: () -> Unit,
    private val onDisconnectBikeClicked: (CallToAction) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        unchanged: Int
    ) {
        // The flags passed on are the captured changed value with bit 0x1 set, run through
        // updateChangedFlags; the Int given to invoke is not used for them.
        myBikesScreen.SelectionRow(
            isConnected = isConnected,
            isConnecting = isConnecting,
            onRenameBikeClicked = onRenameBikeClicked,
            onRemoveBikeClicked = onRemoveBikeClicked,
            onDisconnectBikeClicked = onDisconnectBikeClicked,
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }
}
