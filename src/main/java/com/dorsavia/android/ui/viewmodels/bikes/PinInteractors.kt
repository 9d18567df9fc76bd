/*
 * Maps PIN actions to flows of EditPinResult. Reset and typed input each produce a single
 * immediate result. Saving goes through the bike repository's SetLockPin behaviour state,
 * transformed by SetPinFlatMapContinuation. Connectivity is checked when the action is processed,
 * and when offline the save returns Cancelled instead of the repository flow.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.BikeCommand
import app.bike.SetPin
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.flowOf

class PinInteractors(
    private val bikeRepository: BikeRepository,
    private val connectivity: DeviceInfoRepository
) : ActionFlowHandler<PinAction, EditPinResult> {
    override fun processAction(action: PinAction): Flow<EditPinResult> =
        when (action) {
            PinAction.PinReset -> {
                flowOf(EditPinResult.Loading)
            }
            is PinAction.Pin -> {
                val currentPinInput = action.pin
                flowOf(EditPinResult.Pin(currentPinInput))
            }
            is PinAction.SavePin -> {
                // observeBehaviorState is called before the connectivity check, so it is invoked
                // even when the offline branch discards its flow.
                val savePinFlow = bikeRepository.observeBehaviorState(
                    BikeCommand.SetLockPin,
                    SetPin(action.pin)
                )
                    .transformLatest { SetPinFlatMapContinuation().run { invoke(it) } }
                when (connectivity.getConnectionType()) {
                    DeviceInfoRepository.ConnectivityState.OFFLINE -> {
                        flowOf(EditPinResult.Cancelled)
                    }
                    else -> {
                        savePinFlow
                    }
                }
            }
        }

    override fun indexOf(action: PinAction): Int = 1
    override fun getResultFlow(): Flow<EditPinResult> = emptyFlow()
}
