/*
 * Turns a Bike into BikeScanAction.RenameBikeClicked and forwards it to processUiAction once per
 * invocation; the action carries only the bike.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

class ScanResultLambda(
    internal val processUiAction: (BikeScanAction) -> Unit,
    internal val context: Context,
) : Lambda<Unit>(1), (Bike) -> Unit {

    override fun invoke(it: Bike) {
        processUiAction(BikeScanAction.RenameBikeClicked(it))
    }
}
