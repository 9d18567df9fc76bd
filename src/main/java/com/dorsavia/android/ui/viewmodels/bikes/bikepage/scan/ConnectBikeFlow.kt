/*
 * Handles the user picking a bike. It saves the bike as selected and decides whether ride
 * permissions are needed. It then closes the screen at once, starts a connection after permissions
 * are granted, or reports the permission outcome. Each path emits exactly one result to the
 * collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.android.PermissionManager.requestPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn

internal class ConnectBikeFlow(
    private val interactors: MyBikesScreenInteractors,
    private val action: BikeScanAction.BikeSelected,
) {
    suspend operator fun invoke(
        collector: FlowCollector<MyBikesScreenResult>
    ) {
        val bike = action.bike
        // The selection is saved before any check, so it stays saved even if permission is later
        // refused.
        interactors.bikeRepository.bikeDao.setSelectedBike(bike.uuid)

        // Bikes that are not e-bikes never need permissions; an e-bike needs them unless it is
        // locked and has no known pin.
        fun requiresPermission(bike: Bike): Boolean {
            val bikeInLockStoreAndLocked = interactors.bikeRepository.turboWrapper.isLocked(bike.serialNumber)
            if (!bike.isEBike) return false
            // A locked bike without a lock-store entry was locked outside of the app
            val lockedOutsideOfApp = bikeInLockStoreAndLocked &&
                interactors.bikeRepository.turboWrapper.turboConnector.findKnownBike(bike.serialNumber)?.pin == null
            return !lockedOutsideOfApp
        }
        if (!requiresPermission(bike)) {
            return collector.emit(MyBikesScreenResult.ScreenClosed)
        }

        val result = action.context.requestPermissions(
            RidePermissions.requiredPermissions
        )
        if (
            result == PermissionManager.PermissionOutcome.AlreadyGranted ||
            result == PermissionManager.CallbackResult.Granted
        ) {
            // The connection runs in a new scope on the scanner's IO dispatcher and is not
            // awaited, so ScreenClosed is emitted straight away.
            MyBikesScreenInteractors
                .connect(interactors, bike)
                .launchIn(CoroutineScope(interactors.scanner.ioDispatcher))
            collector.emit(MyBikesScreenResult.ScreenClosed)
        } else {
            collector.emit(MyBikesScreenResult.BikeSelectedPermissionResult(result))
        }
    }
}
