/*
 * Emits IdleScanAction into the receiving collector as a flow's opening event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.FlowCollector

internal class EmitInitialStateCoroutine {
    suspend fun FlowCollector<ScanEvent3>.invoke() {
        emit(IdleScanAction)
    }
}
