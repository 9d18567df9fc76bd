package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.bikes.database.BikeEntity
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn

private class ConnectBikeFlow(
    private val interactors: MyBikesScreenInteractors,
    private val action: BikeScanAction.BikeSelected,
) {
    suspend operator fun invoke(
        collector: FlowCollector<MyBikesScreenResult>
    ) {
        val bike = action.bike
        // Selection is cleared before the permission check, so it stays cleared even when the flow
        // ends early.
        interactors.bikeRepository.clearSelection(bike.uuid)

        // A non-e-bike never needs permission; an e-bike needs it unless it is locked but has no
        // lock-store entry.
        fun requiresPermission(bike: BikeEntity): Boolean {
            // Looked up before the e-bike check, so the repository is queried for every bike.
            val bikeInLockStoreAndLocked = interactors.bikeRepository.bikeIsLocked(bike.serialNumber)
            if (!bike.isEBike) return false
            // A locked bike without a lock-store entry was locked outside of the app
            val lockedOutsideOfApp = bikeInLockStoreAndLocked &&
                interactors.bikeRepository.lockedBikeForSerialNumber(bike.serialNumber) == null
            return !lockedOutsideOfApp
        }
        // Bikes that need no permission close the screen without connecting.
        if (!requiresPermission(bike)) {
            return collector.emit(MyBikesScreenResult.ScreenClosed)
        }

        val result = PermissionManager.requestPermissions(
            action.context,
            RidePermissions.requiredPermissions
        )
        if (
            result == PermissionManager.PermissionOutcome.AlreadyGranted ||
            result == PermissionManager.CallbackResult.Granted
        ) {
            // The connection runs in a new scope on the scanner's context, so it outlives this
            // collector and the screen can close at once.
            interactors
                .connect(bike)
                .launchIn(CoroutineScope(interactors.scanner.coroutineContext))
            collector.emit(MyBikesScreenResult.ScreenClosed)
        } else {
            // Any other outcome is handed back so the screen can react to the denial.
            collector.emit(MyBikesScreenResult.BikeSelectedPermissionResult(result))
        }
    }
}
