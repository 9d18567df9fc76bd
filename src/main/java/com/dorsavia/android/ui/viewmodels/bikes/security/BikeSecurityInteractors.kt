package com.dorsavia.android.ui.viewmodels.bikes.security

import app.bike.AutoLockBike
import app.bike.BikeCommand
import bikecommands.EnableAlarm
import app.bike.LockBike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.e0_2
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.y0_2

/**
 * Handles security actions for the selected bike and turns its connection and settings streams
 * into events.
 */
internal class BikeSecurityInteractors(
    private val bikeRepository: BikeRepository,
    private val repository: DeviceInfoRepository
) : ActionFlowHandler<BikeSecurityAction, BikeSecurityEvent> {

    /**
     * Each action maps to its own result flow; the command and the desired value are fixed when
     * the action arrives.
     */
    final override fun handleAction(action: BikeSecurityAction): Flow<BikeSecurityEvent> =
        when (action) {
            is BikeSecurityAction.ChangeLockState ->
                bikeRepository.observeBehaviorState(BikeCommand.Lock, LockBike(!action.isBikeLocked))
                    .filter { it.isCompleted }
                    .map { BikeSecurityEvent.LockResult(it.isSuccessful) }
            is BikeSecurityAction.EnableAlarm ->
                bikeRepository.observeBehaviorState(BikeCommand.SetLockAlarm, EnableAlarm(action.enableAlarm))
                    .map { BikeSecurityEvent.AlarmResult(action.enableAlarm, it.isSuccessful) }
            is BikeSecurityAction.EnableAutoLock ->
                bikeRepository.observeBehaviorState(BikeCommand.EnableAutoLock, AutoLockBike(action.enableAutoLock))
                    .map { BikeSecurityEvent.AutoLockResult(action.enableAutoLock, it.isSuccessful) }
            is BikeSecurityAction.DisableAutoLock ->
                observeBike().map { bike -> BikeSecurityEvent.AutoLockDisabled(bikeRepository.disableAutoLock(bike)) }
            BikeSecurityAction.DisableAutoUnlock ->
                y0_2(observeBike().map { bike -> bikeRepository.disableAutoUnlock(bike) })
                    .map { BikeSecurityEvent.AutoUnlockDisabled(it) }
            BikeSecurityAction.DisableAlarm -> flowOf(BikeSecurityEvent.BikeRefresh)
            BikeSecurityAction.HideLockDetails -> flowOf(BikeSecurityEvent.NetworkRefresh)
            BikeSecurityAction.RefreshLockState -> flowOf(BikeSecurityEvent.PinEvent.PinVerified)
            is BikeSecurityAction.EnableAutoUnlock ->
                observeBike().map { bike ->
                    BikeSecurityEvent.AutoUnlockEnabled(bikeRepository.enableAutoUnlock(bike, action))
                }
            is BikeSecurityAction.ShowPin ->
                flowOf(if (action.showPin) BikeSecurityEvent.PinEvent.PinClosed else BikeSecurityEvent.PinEvent.PinReset)
        }

    override fun initResults(): Flow<BikeSecurityEvent> {
        // Every branch below shares this one stream, so each bike connection change fans out to
        // lock, flag, auto-lock and alarm events.
        val connectionStates = y0_2(bikeRepository.observeSelectedBikeConnectionEvents())
        // Merged branches run concurrently, so events of different types arrive in no fixed order.
        return merge(
            connectionStates.filterIsInstance<BikeConnectionState.Connected>().flatMapLatest { state ->
                bikeRepository.bikeApi.lockState(state.bike).map { BikeSecurityEvent.LockStateResult(it) }
            },
            connectionStates.map { state ->
                val uuid = state.bike.uuid
                // A bike without a uuid can't be looked up and counts as not connected
                val isBikeConnected = if (uuid == null) {
                    false
                } else {
                    // Only the first emission is read, so the result is a snapshot per connection
                    // state; a null or empty flow counts as not connected.
                    bikeRepository.bikeApi.isBikeConnected(uuid, state.bike.serialNumber).firstOrNull() ?: false
                }
                // The fourth argument is inverted: true when the bike is not registered to the
                // current user.
                BikeSecurityEvent.BikeState(
                    state.bike.displayName,
                    state is BikeConnectionState.Connected,
                    state.bike.isRegistered,
                    !state.bike.isRegisteredToCurrentUser,
                    isBikeConnected
                )
            },
            repository.connectivityState.map {
                // Any state other than OFFLINE counts as online.
                BikeSecurityEvent.NetworkResult(it != DeviceInfoRepository.ConnectivityState.OFFLINE)
            },
            connectionStates.flatMapLatest { state ->
                bikeRepository.bikeApi.securityFlags(state.bike).map { BikeSecurityEvent.SecurityFlagsResult(it) }
            },
            connectionStates.filterIsInstance<BikeConnectionState.Connected>().flatMapLatest {
                // Loading is sent first for each new connected state; flatMapLatest cancels the
                // previous bike's auto-lock observer when the state changes.
                merge(
                    flowOf(BikeSecurityEvent.AutoLockEvent.Loading),
                    bikeRepository.bikeApi.observeAutoLockEnabled().map { BikeSecurityEvent.AutoLockEvent.Enabled(it) }
                )
            },
            connectionStates.filterIsInstance<BikeConnectionState.Connected>().map {
                // Emitted once per connected state, not observed, so support is taken from the
                // bike entity at connect time.
                BikeSecurityEvent.AutoLockEvent.Supported(it.bike.supportsAutoLock)
            },
            connectionStates.filterIsInstance<BikeConnectionState.Connected>().flatMapLatest {
                // Same pattern as auto-lock: a Loading event, then the alarm setting, with any
                // earlier observer cancelled on the next connected state.
                merge(
                    flowOf(BikeSecurityEvent.AlarmEvent.Loading),
                    bikeRepository.bikeApi.observeAlarmEnabled().map { BikeSecurityEvent.AlarmEvent.Enabled(it) }
                )
            }
        )
    }

    /**
     * Every action gets the same index.
     */
    override fun indexOf(action: BikeSecurityAction): Int = 1

    private fun observeBike() = e0_2(y0_2(bikeRepository.observeBikeEntities()))

}
