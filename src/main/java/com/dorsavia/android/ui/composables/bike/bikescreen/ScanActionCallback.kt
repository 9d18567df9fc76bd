/*
 * Sends ScanEvent2.ScanStopped2 to processUiAction each time it is invoked; no arguments are read,
 * so every call sends the same event.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2
import kotlin.jvm.internal.Lambda

public class ScanActionCallback(private val processUiAction : Function1<ScanEvent2, Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override public operator fun invoke() {
        processUiAction(ScanEvent2.ScanStopped2)
    }
}
