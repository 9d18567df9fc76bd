/*
 * Reduces bike security events into one ScreenViewState with sub-states for PIN, alarm, auto-lock,
 * lock, network and bike status. Most branches only copy the matching sub-state. Some branches
 * instead navigate through the navigation manager or emit a one-off effect, such as a toast or a
 * support link, and return the state unchanged. Alarm, auto-lock and lock failures emit a toast
 * with the event's message and clear that branch's pending flag, but keep the last known value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import android.net.Uri
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.Screen
import app.navigation.ScreenArguments
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

class BikeSecurityViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeSecurityInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<
    ScreenViewState,
    BikeSecurityAction,
    BikeSecurityEvent,
    BikeSecurityEffect>(
    dispatchers.ioDispatcher,
    interactors,
    ScreenViewState()) {


    override suspend fun handleResult(viewState: ScreenViewState, event: BikeSecurityEvent): ScreenViewState {
        return when (event) {
            is BikeSecurityEvent.BikeState -> viewState.copy(bikeState = BikeSecurityEvent.BikeState(event.name, event.isConnected, event.isRegistered, event.isRegisteredToElse, event.requiresHMIUpdate))
            // This branch only navigates back; the network flag is set by NetworkResult instead.
            BikeSecurityEvent.NetworkRefresh -> {
                navigationManager.navigateBack()
                viewState
            }
            BikeSecurityEvent.BikeRefresh -> {
                // The state is not touched; the UI gets the URI through the LaunchRiderCare
                // effect.
                val uri = Uri.parse("https://support.example/mobile-app")
                emitResult(BikeSecurityEffect.LaunchRiderCare(uri))
                viewState
            }
            is BikeSecurityEvent.EnableSystemLock -> {
                // Passes the event's start destination and false as the second argument of the
                // lock arguments.
                navigationManager.navigateWithArgument(Screen2.BikeEnableSystemLock,
                    ScreenArguments.EnableSystemLockArgs(event.startDestination, false))
                viewState
            }
            is BikeSecurityEvent.PinEvent -> {
                val pinViewState = viewState.pinState
                val newPinState = when (event) {
                    is BikeSecurityEvent.PinEvent.PinEntered -> pinViewState.copy(pin = event.pin)
                    // Cancelling shows the pop-up and verifying hides it; the entered PIN is kept
                    // in both cases.
                    BikeSecurityEvent.PinEvent.PinCancelled -> pinViewState.copy(showPopUp = true)
                    BikeSecurityEvent.PinEvent.PinVerified -> pinViewState.copy(showPopUp = false)
                    BikeSecurityEvent.PinEvent.PinDismissed -> {
                        navigationManager.navigateTo(Screen.EditPin)
                        pinViewState
                    }
                    is BikeSecurityEvent.PinEvent.PinFailure -> {
                        // Unlike the other failures, this toast carries no message and the PIN
                        // state is left as it is.
                        emitResult(BikeSecurityEffect.ShowToast(null))
                        pinViewState
                    }
                    BikeSecurityEvent.PinEvent.PinClosed -> pinViewState.copy(isVisible = true)
                    BikeSecurityEvent.PinEvent.PinReset -> pinViewState.copy(isVisible = false)
                }

                // The PIN sub-state is replaced even when the branch returned it unchanged.
                viewState.copy(pinState = newPinState)
            }
            is BikeSecurityEvent.AlarmEvent -> {
                val alarmViewState = viewState.alarmState
                // Returns from handleResult directly. Each branch builds a new alarm state from
                // isAlarmed and a second flag that only AlarmReset sets. Example: a reset while
                // alarmed gives (true, true), and a later AlarmStateChanged(false) gives (false,
                // false).
                return when (event) {
                    is BikeSecurityEvent.AlarmEvent.AlarmStateChanged -> {
                        viewState.copy(
                            alarmState = BikeSecurityAlarmState(event.enabled, false)
                        )
                    }
                    BikeSecurityEvent.AlarmEvent.AlarmReset -> {
                        viewState.copy(
                            alarmState = BikeSecurityAlarmState(alarmViewState.isAlarmed, true)

                        )
                    }
                    is BikeSecurityEvent.AlarmEvent.AlarmFailure -> {
                        // The alarm value stays as it was before the failed change.
                        emitResult(BikeSecurityEffect.ShowToast(event.message))
                        viewState.copy(
                            alarmState = BikeSecurityAlarmState(alarmViewState.isAlarmed, false)
                        )
                    }
                }
            }
            is BikeSecurityEvent.AutoLockEvent -> {
                val autoLockViewState = viewState.autoLockState
                // AutoUnlockStateChanged leaves the loading flag as it was, so only auto-lock
                // outcomes clear it.
                val newAutoLockState = when (event) {
                    is BikeSecurityEvent.AutoLockEvent.AutoLockStateChanged -> autoLockViewState.copy(
                        isAutoLockEnabled = event.enabled,
                        isAutoLockLoading = false
                    )

                    is BikeSecurityEvent.AutoLockEvent.AutoUnlockStateChanged -> autoLockViewState.copy(
                        isAutoUnlockEnabled = event.enabled
                    )
                    is BikeSecurityEvent.AutoLockEvent.AutoLockFailure -> {
                        emitResult(BikeSecurityEffect.ShowToast(event.message))
                        autoLockViewState.copy(isAutoLockLoading = false)
                    }
                    // Idle marks auto-lock as loading; AutoLockStateChanged or a failure clears
                    // that flag.
                    BikeSecurityEvent.AutoLockEvent.AutoLockIdle -> autoLockViewState.copy(isAutoLockLoading = true)
                }
                viewState.copy(autoLockState = newAutoLockState)
            }
            is BikeSecurityEvent.NetworkResult -> {
                viewState.copy(hasNetworkConnection = event.isConnected)
            }
            is BikeSecurityEvent.LockEvent -> {
                val lockViewState = viewState.lockState
                // LockIdle keeps isLocked and sets the second flag. LockUpdated stores the new
                // value and clears the flag. LockFailure shows a toast and clears the flag, with
                // isLocked unchanged.
                when (event) {
                    BikeSecurityEvent.LockEvent.LockIdle -> viewState.copy(
                        lockState = BikeSecurityLockState(
                            lockViewState.isLocked,
                            true
                        )
                    )

                    is BikeSecurityEvent.LockEvent.LockUpdated -> viewState.copy(
                        lockState = BikeSecurityLockState(
                            event.locked,
                            false
                        )
                    )

                    is BikeSecurityEvent.LockEvent.LockFailure -> {
                        emitResult(BikeSecurityEffect.ShowToast(event.message))
                        viewState.copy(
                            lockState = BikeSecurityLockState(
                                lockViewState.isLocked,
                                false
                        ))
                    }
                }
            }
        }
    }
}
