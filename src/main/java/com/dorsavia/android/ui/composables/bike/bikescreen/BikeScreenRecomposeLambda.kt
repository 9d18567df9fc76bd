/*
 * Calls ScanBikesScreen again with the viewState, modifier and processUiAction captured at
 * construction. This lets the screen be composed again on its own with whatever Composer is passed
 * in.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2
import androidx.compose.ui.Modifier

class BikeScreenRecomposeLambda(
    private val tmp0Receiver: RideAction,
    private val viewState: ScanBikesViewState,
    private val modifier: Modifier,
    private val processUiAction: (ScanEvent2) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Before reaching ScanBikesScreen, the stored changed value gets its lowest bit set and
        // then goes through updateChangedFlags. The Int argument of invoke does not feed into it.
        com.dorsavia.android.ui.composables.bike.bikescreen.ScanBikesScreen(
            viewState = viewState,
            modifier = modifier,
            processUiAction = processUiAction,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
