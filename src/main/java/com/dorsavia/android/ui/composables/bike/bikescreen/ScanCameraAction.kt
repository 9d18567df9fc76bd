/*
 * Sends BikeScanAction.AddBikeClicked, carrying the captured Context, to the action handler on
 * every call; the Context is held for as long as this object lives.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import kotlin.jvm.internal.Lambda

class ScanCameraAction(
    internal val processUiAction: (BikeScanAction) -> Unit,
    internal val context: Context,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        processUiAction(BikeScanAction.AddBikeClicked(context))
    }
}
