package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.AvailableBundles
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.BikeBatteryCharge
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.BikeChargingState
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.BikeConnectionState
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.Checking
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.Dismissed
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.Idle
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.NetworkStatus
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.PhoneBatteryCharge
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.ReleaseNotes
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Turns bike, network and battery streams plus user actions into BikeFirmwareAction2 results for
 * the firmware screen.
 */
class BikeFirmwareViewModel2(
    private val bikeRepository: BikeRepository,
    private val bundleRepository: DeviceInfoRepository,
    private val remoteConfig: RemoteConfig,
) : ActionFlowHandler<BikeFirmwareAction, BikeFirmwareAction2> {
    override fun getResultFlow(): Flow<BikeFirmwareAction2> {
        val connectionEvents = bikeRepository.observeSelectedBikeConnectionEvents().map(::BikeConnectionState)
        val networkStatus = bundleRepository.networkStatus.map { NetworkStatus(it.isConnected) }
        val connection = bikeRepository.connectionManager.connection
        // Every source is merged, so results from different streams arrive interleaved in whatever
        // order they emit, and a consumer must fold each into its own state field.
        return merge(
            connectionEvents,
            networkStatus,
            connection.observeBikeConnection().flatMapLatest { bike ->
                remoteConfig.observeFirmwareBundles(bike).map(::AvailableBundles)
            },
            merge(
                connection.getChargingEvents().map { BikeChargingState(it.isCharging) },
                connection.getStateOfCharge().map { it.isBatteryLow }.map(::BikeBatteryCharge),
                bundleRepository.stateOfCharge.map { PhoneBatteryCharge(it.isBatteryLow) },
            ),
        )
    }

    /**
     * Each action maps to exactly one result, with no repository calls.
     */
    override fun handleAction(action: BikeFirmwareAction): Flow<BikeFirmwareAction2> = when (action) {
        BikeFirmwareAction.Load -> flowOf(Idle)
        is BikeFirmwareAction.ReleaseNotes -> flowOf(ReleaseNotes(action.releaseNotesUrl))
        BikeFirmwareAction.OpenStoreFinder -> flowOf(Dismissed)
        BikeFirmwareAction.Back -> flowOf(Checking)
    }

    /**
     * Allows one running handler per action.
     */
    override fun concurrency(action: BikeFirmwareAction): Int = 1
}
