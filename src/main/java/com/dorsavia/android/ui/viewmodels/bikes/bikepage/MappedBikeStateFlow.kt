/*
 * Maps each Context from the source stream to exactly one BikeDetailsState event, asking the
 * interactors for the start screen on every emission. Only when that screen is ScanBikes are the
 * ride permissions requested through the Context first: navigation is emitted on an
 * already-granted or callback-granted outcome, and any other outcome goes downstream as a
 * BikeResultEvent. Every other screen is navigated to directly, and each collect call builds a
 * fresh collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import android.content.Context
import com.dorsavia.android.utils.RidePermissions
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.Screen

class MappedBikeStateFlow(
    private val source: Flow<Context>,
    private val interactors: BikeDetailsInteractors,
) : Flow<BikeDetailsState> {
    override suspend fun collect(collector: FlowCollector<BikeDetailsState>) {
        source.collect(MappedBikeStateCollector(collector, interactors))
    }

    class MappedBikeStateCollector(
        private val downstream: FlowCollector<BikeDetailsState>,
        private val interactors: BikeDetailsInteractors,
    ) : FlowCollector<Context> {
        override suspend fun emit(value: Context) {
            val resolvedNavigationScreen = interactors.resolveStartDestination()

            val event =
                if (resolvedNavigationScreen == Screen.ScanBikes) {
                    // with(PermissionManager) puts its requestPermissions extension in scope so it
                    // can be called on the emitted Context.
                    val permissionResult = with(PermissionManager) {
                        value.requestPermissions(RidePermissions.requiredPermissions)
                    }

                    when (permissionResult) {
                        PermissionManager.PermissionOutcome.AlreadyGranted,
                        PermissionManager.CallbackResult.Granted,
                        -> BikeDetailsState.NavigateTo(resolvedNavigationScreen)
                        else -> BikeDetailsState.BikeResultEvent(permissionResult)
                    }
                } else {
                    BikeDetailsState.NavigateTo(resolvedNavigationScreen)
                }

            downstream.emit(event)
        }
    }
}
