/*
 * Reduces bike status results into the More Info view state on the IO dispatcher. Serial numbers,
 * the hardware number, capacity and speed unit each copy straight into their field. The speed
 * limit is also parsed into a km/h measurement for display. Connection actions toggle the connect
 * card, and only BikeDisconnected resets the readings to Loading. Close navigates back and leaves
 * the state unchanged.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import app.bike.Resource
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.SpeedUnit
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class MoreInfoViewModel(
    interactors: MoreInfoInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<MoreInfoViewState, DiagnosticsResult, BikeStatusState, Unit>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = MoreInfoViewState()
) {
    override suspend fun handleResult(state: MoreInfoViewState, action: BikeStatusState): MoreInfoViewState {
        var currentState = state

        when (action) {
            is BikeStatusState.BatteryExtenderMaxCapacity -> {
                currentState = currentState.copy(batteryExtenderMaxCapacity = action.maxCapacity)
            }
            is BikeStatusState.BatteryExtenderSerialNumber -> {
                currentState = currentState.copy(batteryExtenderSerialNumber = action.serialNumber)
            }
            is BikeStatusState.BatteryPrimarySerialNumber -> {
                currentState = currentState.copy(batteryPrimarySerialNumber = action.serialNumber)
            }
            is BikeStatusState.DisplaySerialNumber -> {
                currentState = currentState.copy(displaySerialNumber = action.serialNumber)
            }
            is BikeStatusState.DisplayHardwareNumber -> {
                currentState = currentState.copy(displayHardwareNumber = action.hardwareNumber)
            }
            is BikeStatusState.MotorSerialNumber -> {
                currentState = currentState.copy(motorSerialNumber = action.serialNumber)
            }
            is BikeStatusState.MotorSpeedLimit -> {

                // The raw limit is read as km/h; the screen shows it in the chosen speed unit, for
                // example 25 as about 15.5 in miles per hour.
                val converted = action.speedLimit.valueOrNull()?.let {
                    if(it.isEmpty()) {
                        MotorSpeedLimitInfo(action.speedLimit, LengthMeasurement(null))
                    } else {
                        MotorSpeedLimitInfo(
                            speedLimit = action.speedLimit,
                            lengthMeasurement = LengthMeasurement(it.toDouble(), SpeedUnit.KilometersPerHour),
                        )
                    }
                }

                // When valueOrNull() returns null, the result lands here with the same null
                // measurement as the empty-string case.
                currentState = currentState.copy(motorSpeedLimit = converted ?: MotorSpeedLimitInfo(action.speedLimit, LengthMeasurement(null)))
            }
           is BikeStatusState.UnitOfSpeed -> {
               currentState = currentState.copy(unitOfSpeed = action.unitOfSpeed)
           }
            BikeStatusState.BikeConnected -> {
                currentState = currentState.copy(cardVisibility = false)
            }
            BikeStatusState.BikeDisconnected -> {
                // All seven readings go back to Loading. The speed limit keeps its previous
                // measurement, and only its Resource resets. Bike name, speed unit and the battery
                // extender flag are kept.
                currentState = currentState.copy(
                    cardVisibility = true,
                    batteryPrimarySerialNumber = Resource.Loading,
                    batteryExtenderSerialNumber = Resource.Loading,
                    batteryExtenderMaxCapacity = Resource.Loading,
                    motorSerialNumber = Resource.Loading,
                    motorSpeedLimit = currentState.motorSpeedLimit.copy(speedLimit = Resource.Loading),
                    displaySerialNumber = Resource.Loading,
                    displayHardwareNumber = Resource.Loading,
                )
            }
            BikeStatusState.Close -> navigationManager.navigateBack()
            BikeStatusState.HasBatteryExtender -> {
                // The flag is only ever set here, and no action in this reducer clears it, not
                // even a disconnect.
                currentState = currentState.copy(hasBatteryExtender = true)
            }
            is BikeStatusState.BikeInfo -> {
                // Unlike BikeDisconnected, a disconnected BikeInfo shows the card but leaves the
                // readings as they are.
                currentState = currentState.copy(
                    bikeName = action.name,
                    cardVisibility = !action.isBikeConnected
                )
            }
        }

        return currentState
    }
}
