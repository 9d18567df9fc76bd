/*
 * Turns results from the scan interactor into ScanBikesViewState, with the work running on the io
 * dispatcher. handleResult receives each ScanEvent3 along with the current state and returns the
 * next state. Scan results are merged into the bike list by address, connection events move the
 * connecting flag, and a failed connection becomes a dialog. Some results also emit a ScanEffect
 * or navigate back through the NavigationManager. When the view model is cleared, the bike
 * repository's turboWrapper is released and then disconnected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import android.annotation.SuppressLint
import app.bike.DisconnectReason
import app.bike.ScannedBike2
import chart.signalStrengthBarCount
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.R
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

@SuppressLint("MissingPermission")
class ScanBikesViewModel(
    private val navigationManager: NavigationManager,
    private val bikeRepository: BikeRepository,
    interactor: ScanBikesInteractor,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<ScanBikesViewState, ScanEvent2, ScanEvent3, ScanEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactor,
    initialState = ScanBikesViewState()
) {
    /**
     * Reducer for a single result: it builds a new state with copy instead of mutating the old
     * one, and emits any one-off effect through emitResult as it goes.
     */
    override suspend fun handleResult(
        viewState: ScanBikesViewState,
        result: ScanEvent3
    ): ScanBikesViewState {
        return when (result) {
            is ScannedBikes -> {
                // For each scanned bike in the result, create a new ScannedBikeState
                val newBikes = result.bikes.map { scannedBike ->
                    ScannedBikeState(
                        bike = scannedBike,
                        isConnecting = false,
                        signalStrengthBarCount = scannedBike.rssi.signalStrengthBarCount()
                    )
                }

                // Refresh the listed bikes with the scan result, keeping their connecting state
                val mergedBikes = viewState.bikes.map { oldBike ->
                    val scannedBike = newBikes.find { it.bike.address == oldBike.bike.address }
                    // Example: the list holds A (connecting) and B, and the scan returns A' and C;
                    // A is replaced by A' and keeps its connecting flag, while B is kept unchanged
                    // with its old signal bars.
                    if (scannedBike != null) {
                        // Scanned entries start with isConnecting false, so the old flag is copied
                        // over to keep an in-progress connection visible.
                        scannedBike.copy(isConnecting = oldBike.isConnecting)
                    } else {
                        oldBike
                    }
                }

                // Then, add any new bikes that aren't already present.
                val finalBikes = mergedBikes.toMutableList().apply {
                    // Each check runs against the list as it grows, so existing order is kept, new
                    // addresses are appended in scan order, and a repeated address within one scan
                    // is added only once.
                    newBikes.forEach { newBike ->
                        if (none { it.bike.address == newBike.bike.address }) {
                            add(newBike)
                        }
                    }
                }

                viewState.copy(bikes = finalBikes)
            }

            is ScanEvent3.BikeConnecting -> {
                viewState.selectBike(result.bike, isConnecting = true)
            }

            is ScanEvent3.BikeFailedToConnect -> {
                // The message is read as the name of a DisconnectReason; a null message leaves the
                // state as it is before the bike is deselected.
                val newState = result.message?.let { deviceId ->
                    try {
                        // valueOf throws when the text matches no constant, and the catch then
                        // keeps the current state without a dialog.
                        val dialogState = when (DisconnectReason.valueOf(deviceId)) {
                            DisconnectReason.BLUETOOTH_TURNED_OFF -> ScanDialog.EnableBluetoothDialog()
                            DisconnectReason.TIMEOUT -> ScanDialog.DisconnectReasonDialog(
                                R.string.connectionFailed,
                                R.string.couldNotFindTheBike
                            )

                            DisconnectReason.BIKE_LOCKED -> ScanDialog.DisconnectReasonDialog(
                                R.string.wrongPin,
                                R.string.pleaseEnterTheCorrectPin
                            )

                            DisconnectReason.ENCRYPTION_KEY_MISSING -> ScanDialog.DisconnectReasonDialog(
                                R.string.connectionFailed,
                                R.string.systemLocked
                            )

                            DisconnectReason.NO_INTERNET -> ScanDialog.DisconnectReasonDialog(
                                R.string.pairingFailed,
                                R.string.youAreOfflineYouNeed
                            )

                            DisconnectReason.PAIRING_UNSUCCESSFUL -> ScanDialog.DisconnectReasonDialog(
                                R.string.connectionFailed,
                                R.string.connectingToBikeFailed
                            )

                            else -> null
                        }

                        // Reasons outside the listed cases set dialogState to null, which clears
                        // any earlier dialog.
                        viewState.copy(dialogState = dialogState)
                    } catch (e: Exception) {
                        viewState
                    }
                } ?: viewState

                // Whatever dialog was chosen, no bike remains marked as connecting afterwards.
                newState.selectBike(result.bike, isConnecting = false)
            }

            is ScanEvent3.Scanning -> {
                navigationManager.navigateBack()
                viewState
            }

            is Failure -> {
                // The effect is emitted before the new state is returned, and the failure code is
                // passed through as the effect's error text.
                emitResult(ScanEffect.ScanFailure(result.code))
                viewState.copy(isScanning = false)
            }

            IdleScanAction -> viewState.copy(isScanning = true)
            StopScanAction -> viewState.copy(isScanning = false)
            // A stop clears the dialog but leaves isScanning unchanged.
            ScanEvent3.Stopped -> viewState.copy(dialogState = null)
            ScanEvent3.Idle -> {
                // The state is not changed here; only a permission-denied effect is sent.
                emitResult(ScanEffect.ShowPermissionDenied)
                viewState
            }
        }
    }

    /**
     * Marks at most the bike whose address matches as connecting and clears every other bike, so
     * with isConnecting false all flags become false; for example, selecting B in [A connecting,
     * B] gives [A off, B on].
     */
    private fun ScanBikesViewState.selectBike(bike: ScannedBike2, isConnecting: Boolean): ScanBikesViewState {
        return copy(
            bikes = bikes.map {
                it.copy(isConnecting = isConnecting && it.bike.address == bike.address)
            }
        )
    }

    override fun onCleared() {
        // The turboWrapper is released first and only then disconnected.
        bikeRepository.turboWrapper.release()
        bikeRepository.turboWrapper.disconnect()
    }
}
