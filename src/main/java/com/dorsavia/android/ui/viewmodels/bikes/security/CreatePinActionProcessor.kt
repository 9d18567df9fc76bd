/*
 * Turns PIN actions into CreatePinResult flows. A submitted PIN yields one PinEntered, and a
 * cancel yields one Idle. Enabling the system lock observes the bike's behavior state for the
 * SetLockPin command and maps each value through SetPinFlatMapLatestFunction. There is no standing
 * result flow, so results come only from processed actions.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import app.bike.BikeCommand
import app.bike.SetPin
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.flowOf

class CreatePinActionProcessor(
    private val bikeRepository: BikeRepository,
    private val securityRepository: DeviceInfoRepository,
) : ActionFlowHandler<PinAction, CreatePinResult>{
    override fun processAction(action: PinAction): Flow<CreatePinResult> {
        return when (action) {
            is PinAction.PinSubmitted -> {
                // Only forwards the PIN; the view model checks its length.
                flowOf(CreatePinResult.PinEntered(action.pin))
            }

            is PinAction.EnableSystemLockWithPin -> {
                // transformLatest cancels the mapping of an earlier state value as soon as a newer
                // one arrives.
                val flow = bikeRepository.observeBehaviorState(
                    BikeCommand.SetLockPin,
                    app.bike.SetPin(action.pin)
                ).transformLatest { SetPinFlatMapLatestFunction()(this, it) }

                // The connection type is read once, when the action is processed. Offline the flow
                // built above is not returned and only Dismissed is emitted.
                when (securityRepository.getConnectionType()) {
                    DeviceInfoRepository.ConnectivityState.OFFLINE -> flowOf(CreatePinResult.Dismissed)
                    else -> flow
                }
            }
            PinAction.PinCancel -> {
                flowOf(CreatePinResult.Idle)
            }
        }
    }

    override fun getResultFlow(): Flow<CreatePinResult> {
        return emptyFlow()
    }

    override fun indexOf(action: PinAction): Int {
        // Every action gets the same index.
        return 1
    }
}
