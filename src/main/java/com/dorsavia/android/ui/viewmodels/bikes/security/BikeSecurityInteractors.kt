package com.dorsavia.android.ui.viewmodels.bikes.security

import app.bike.AutoLockBike
import app.bike.BikeCommand
import app.bike.EnableAlarm
import app.bike.LockBike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take

/**
 * Handles security actions for the selected bike and turns its connection and settings streams
 * into events. The bike's lock sources are the metrics API's: observeBatteryDetails is the lock
 * state, isOnline auto-lock, isConnected the alarm, observeDisplayName the lock PIN, isCompatible
 * whether the display must be updated for the lock, isRegistered whether the bike is connected.
 */
class BikeSecurityInteractors(
    internal val bikeRepository: BikeRepository,
    private val repository: DeviceInfoRepository
) : ActionFlowHandler<BikeSecurityAction, BikeSecurityEvent> {

    /**
     * Each action maps to its own result flow; the command and the desired value are fixed when
     * the action arrives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun processAction(action: BikeSecurityAction): Flow<BikeSecurityEvent> =
        when (action) {
            is BikeSecurityAction.ChangeLockState -> BikeSecurityFilterFlow(ResultMessageMapper(
                bikeRepository.observeBehaviorState(BikeCommand.Lock, LockBike(!action.isBikeLocked))
            )) as Flow<BikeSecurityEvent>
            is BikeSecurityAction.EnableAlarm ->
                BikeActionMapper(bikeRepository.observeBehaviorState(BikeCommand.SetLockAlarm, EnableAlarm(action.enableAlarm)), action)
            is BikeSecurityAction.EnableAutoLock ->
                BikeStatusMapper(bikeRepository.observeBehaviorState(BikeCommand.EnableAutoLock, AutoLockBike(action.enableAutoLock)), action)
            is BikeSecurityAction.EnableAutoUnlock -> CachedSecurityMapper(observeBike(), this, action)
            // Enabling the system lock starts on the PIN or the registration step.
            is BikeSecurityAction.DisableAutoLock -> BikeSecurityActionToResultFlow(observeBike(), this)
            // Editing the PIN: a locked bike shows the pop-up, else the edit screen opens.
            is BikeSecurityAction.DisableAutoUnlock -> LockStateMapper(BikeSecurityLockStateFlow(observeBike(), this).distinctUntilChanged())
            is BikeSecurityAction.DisableAlarm -> flowOf(BikeSecurityEvent.BikeRefresh)
            is BikeSecurityAction.HideLockDetails -> flowOf(BikeSecurityEvent.NetworkRefresh)
            is BikeSecurityAction.RefreshLockState -> flowOf(BikeSecurityEvent.PinEvent.PinVerified)
            is BikeSecurityAction.ShowPin ->
                flowOf(if (action.showPin) BikeSecurityEvent.PinEvent.PinClosed else BikeSecurityEvent.PinEvent.PinReset)
            else -> emptyFlow()
        }

    override fun getResultFlow(): Flow<BikeSecurityEvent> {
        // Every branch below shares this one stream, so each bike connection change fans out to
        // lock, flag, auto-lock and alarm events.
        val connectionStates = bikeRepository.observeSelectedBikeConnectionEvents().distinctUntilChanged()
        val connected = connectionStates.filterIsInstance<BikeConnectionState.Connected>()
        val bikeApi = bikeRepository.bikeApi
        // Merged branches run concurrently, so events of different types arrive in no fixed order.
        return merge(
            connected.flatMapLatest { state ->
                flow { bikeApi.observeBatteryDetails(state.bike.serialNumber).collect(LockedStateFlagMapper(this)) }
            },
            connectionStates.map { state ->
                // A bike whose display version is unknown can't be checked and needs no update.
                // Only the first emission is read, so the result is a snapshot per connection state.
                val requiresHmiUpdate = state.bike.hmiVersion?.let {
                    bikeApi.isCompatible(state.bike.serialNumber, it).firstOrNull()
                } ?: false
                // The fourth argument is inverted: true when the bike is not registered to the
                // current user.
                BikeSecurityEvent.BikeState(
                    state.bike.displayName,
                    state is BikeConnectionState.Connected,
                    state.bike.isRegistered,
                    !state.bike.isRegisteredToCurrentUser,
                    requiresHmiUpdate
                )
            },
            repository.networkStatusFlow.map {
                // Any state other than OFFLINE counts as online.
                BikeSecurityEvent.NetworkResult(it != DeviceInfoRepository.ConnectivityState.OFFLINE)
            },
            connected.flatMapLatest { state ->
                flow { bikeApi.observeDisplayName(state.bike.serialNumber).collect(StringMessageMapper(this)) }
            },
            connected.flatMapLatest {
                // Loading is sent first for each new connected state; flatMapLatest cancels the
                // previous bike's auto-lock observer when the state changes.
                merge(
                    flowOf(BikeSecurityEvent.AutoLockEvent.AutoLockIdle),
                    bikeApi.isOnline().map { BikeSecurityEvent.AutoLockEvent.AutoLockStateChanged(it) }
                )
            },
            connected.map {
                // Emitted once per connected state, not observed, so auto-unlock is taken from the
                // bike entity at connect time.
                BikeSecurityEvent.AutoLockEvent.AutoUnlockStateChanged(it.bike.isAutoUnlockEnabled)
            },
            connected.flatMapLatest {
                // Same pattern as auto-lock: a loading event, then the alarm setting, with any
                // earlier observer cancelled on the next connected state.
                merge(
                    flowOf(BikeSecurityEvent.AlarmEvent.AlarmReset),
                    bikeApi.isConnected().map { BikeSecurityEvent.AlarmEvent.AlarmStateChanged(it) }
                )
            }
        )
    }

    /**
     * Every action gets the same index.
     */
    override fun indexOf(action: BikeSecurityAction): Int = 1

    /**
     * The selected bike once: an action ends after it, so the next action of its kind, which
     * waits for the previous one, runs.
     */
    private fun observeBike() = bikeRepository.observeBikeEntities().filterNotNull().take(1)

}
