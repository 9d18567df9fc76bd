/*
 * Starts a bike scan only when all required permissions are granted and Bluetooth is on, and
 * forwards the results through ScanResultFilter. Otherwise it returns without emitting anything.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dorsavia.android.utils.RidePermissions
import kotlinx.coroutines.flow.FlowCollector

class PermissionScanCollector(
    private val action: BikeScanAction,
    private val interactors: MyBikesScreenInteractors,
) {

    suspend fun invoke(collector: FlowCollector<MyBikesScreenResult>) {
        // The action must be ObserveSignalStrength, or this cast throws.
        val context = (action as BikeScanAction.ObserveSignalStrength).context
        val permissionsAllowed = !RidePermissions.requiredPermissions.any {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (permissionsAllowed) {
            // A missing manager or adapter counts as disabled. The collect call suspends for as
            // long as the scan flow runs.
            if (context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true) {
                interactors.bikeRepository.turboWrapper.startScan()
                    .collect(ScanResultFilter(collector))
            }
        }
    }
}
