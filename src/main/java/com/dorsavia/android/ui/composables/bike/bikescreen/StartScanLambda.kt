/*
 * Zero-argument callback that sends AddBikePermissionRationaleAccepted to processUiAction,
 * carrying the Context captured at construction. Repeat calls reuse that same Context.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import android.content.Context
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import kotlin.jvm.internal.Lambda

internal class StartScanLambda(
    private val processUiAction: (BikeScanAction) -> Unit,
    private val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.processUiAction(BikeScanAction.AddBikePermissionRationaleAccepted(this.context))
    }
}
