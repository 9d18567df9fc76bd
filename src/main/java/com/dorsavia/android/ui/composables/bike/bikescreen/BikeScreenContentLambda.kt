package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composeutil.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

/**
 * Draws the add-bike options with the captured modifier and handler. The incoming Int is dropped,
 * and the captured flags are sent with bit 0 forced on.
 */
internal class BikeScreenContentLambda(
    private val addBikeScreen: AddBikeScreen,
    private val modifier: Modifier,
    private val processUiAction: (BikePageAction) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        unchanged: Int
    ) {
        addBikeScreen.addBikeOptions(
            modifier = modifier,
            processUiAction = processUiAction,
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }
}
