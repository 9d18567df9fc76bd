/*
 * Lets MyBikesScreen.ScanStateContent be drawn again with a dialog state and two callbacks fixed
 * at construction; only the Composer comes from the caller.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

// Re-runs the scan state content with the captured arguments on recomposition.
class ScanDialogLambda(
    internal val receiver: MyBikesScreen,
    internal val dialogState: BikeDialogState,
    internal val processUiAction: (BikeScanAction) -> Unit,
    internal val dismissKeyboard: () -> Unit,
    internal val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The caller's Int is not used; the flags come from changed with bit 0 set, so changed 4
        // sends 5 through updateChangedFlags.
        MyBikesScreen.ScanStateContent(receiver, dialogState, processUiAction, dismissKeyboard, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
