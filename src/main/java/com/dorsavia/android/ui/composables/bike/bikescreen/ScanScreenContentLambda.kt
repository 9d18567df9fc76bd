/*
 * Re-runs screen.AddTurboEBikeSheet with the processUiAction and viewState captured at
 * construction, so it can be called again with unchanged inputs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

public class ScanScreenContentLambda(
    private val screen : ScanBikesScreen,
    private val processUiAction : Function1<ScanEvent2, Unit>,
    private val viewState : ScanBikesViewState,
    private val changed : Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    public override fun invoke(`$composer` : Composer, `$changed` : Int) {
        // The $changed argument is ignored. The stored changed goes to updateChangedFlags with its
        // lowest bit set, so 0x4 becomes 0x5.
        screen.AddTurboEBikeSheet(processUiAction, viewState, `$composer`, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
