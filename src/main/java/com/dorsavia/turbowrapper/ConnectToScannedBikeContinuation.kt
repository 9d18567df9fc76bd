/*
 * Connects to a bike chosen from a scan and reports progress to the collector as Result2 values.
 * Any current connection is dropped and scanning stops, and the bike is read from the scanner's
 * cache by address. A missing bike or a failed openConnection emits one Failure and returns.
 * Otherwise it emits Loading. It then waits on the connection state flow for this address, passed
 * through NewConnectionEventFlow, and emits the first result that is not Loading.
 */
package com.dorsavia.turbowrapper

import kotlinx.coroutines.flow.filterNotNull
import app.bike.ScannedBike2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import app.browser.Result2

suspend fun FlowCollector<Result2>.connectToScannedBike(
    turboContext: TurboWrapperImpl,
    scannedBike: ScannedBike2
) {
    val turboConnect = turboContext.turboConnector
    turboConnect.disconnectSilently()

    val turboScanner = turboContext.turboScanner
    // Only the address of scannedBike is used. The Bike comes from the scanner's cache, which
    // stopScan leaves intact, so the lookup still works after scanning stops.
    val bike = turboScanner.scannedBikes[scannedBike.address]
    turboScanner.stopScan()

    if (bike == null) {
        emit(Result2.Failure(IllegalStateException("Cannot find scanned bike with address ${scannedBike.address}")))
        return
    }

    // A successful open only means the attempt began, so it maps to Loading. The outcome comes
    // from the state flow below.
    turboConnect.openConnection(bike, 30, false, false)
        .fold(
            onSuccess = { Result2.Loading },
            onFailure = { Result2.Failure(it) }
        )
        .run {
            // Break early if we have errors
            if (this is Result2.Failure) {
                emit(this)
                return
            } else {
                emit(this)
            }
        }

    // The connection stays in an intermediary state until it resolves to success or to a failure case
    val connectResult = turboConnect.connectionStateFlow().filterNotNull()
        .filter {
            it.bike.address == scannedBike.address
        }
        .let { upstream ->
            NewConnectionEventFlow(turboContext, upstream)
                .filterNot { it is Result2.Loading }
        }
        .firstOrNull()

    // firstOrNull gives null if the state flow completes before any non-Loading value arrives, and
    // a generic failure is emitted instead.
    val result = connectResult ?: Result2.Failure(IllegalStateException("Cannot connect to bike"))
    emit(result)
}
