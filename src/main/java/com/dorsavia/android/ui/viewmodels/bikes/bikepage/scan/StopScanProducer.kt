/*
 * Holds a producer block that waits for the scan to stop, then sends StopScanAction unless the
 * channel is already closed.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.first

internal class StopScanProducer(
    private val interactor: ScanBikesInteractor,
) {
    val produce: suspend ProducerScope<StopScanAction>.() -> Unit = {
        interactor.bikeRepository.turboWrapper.stopScan().first()

        if (!isClosedForSend) {
            send(StopScanAction)
        }
    }
}
