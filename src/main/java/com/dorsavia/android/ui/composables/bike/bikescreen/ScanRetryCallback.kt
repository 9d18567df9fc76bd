/*
 * Sends BikeScanAction.RetryClicked to processUiAction each time it is invoked; no arguments are
 * taken, so every call sends that same action.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import kotlin.jvm.internal.Lambda

public class ScanRetryCallback(private val processUiAction : Function1<BikeScanAction, Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        processUiAction(BikeScanAction.RetryClicked)
    }
}
