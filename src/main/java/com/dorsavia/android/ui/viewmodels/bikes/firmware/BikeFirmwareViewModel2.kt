/*
 * Supplies the firmware screen's events by implementing ActionFlowHandler in two ways.
 * getResultFlow merges long-lived streams from the bike repository, the device info repository and
 * the tracked bike state into one flow of BikeFirmwareAction2 events. processAction answers each
 * BikeFirmwareAction with a single event. Because the merged sources emit independently, their
 * events arrive interleaved in no fixed order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.AvailableBundles
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.Checking
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.Dismissed
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.Idle
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareAction2.ReleaseNotes
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import app.bike.Resource
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsInteractors
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class BikeFirmwareViewModel2(
    internal val bikeRepository: BikeRepository,
    private val bundleRepository: DeviceInfoRepository,
    internal val remoteConfig: RemoteConfig,
) : ActionFlowHandler<BikeFirmwareAction, BikeFirmwareAction2> {
    /**
     * merge collects every inner flow concurrently and completes only after all of them complete.
     * An error in any source cancels the others.
     */
    override fun getResultFlow(): Flow<BikeFirmwareAction2> {
        val connectionEvents = BikeConnectionStateFlow(bikeRepository.observeSelectedBikeConnectionEvents())
        val networkStatus = NetworkConnectionFlow(bundleRepository.networkStatusFlow)
        @Suppress("UNCHECKED_CAST")
        val charging = bikeRepository.bikeApi.isPrimaryBatteryCharging() as Flow<Resource<Boolean>>
        // The nested merge only groups the three battery-related sources; flattening them into
        // this outer merge would emit the same events.
        return merge(
            connectionEvents,
            networkStatus,
            // The connected bike's bundles, and the bundle picked in the bundle list (or on the
            // bike page) with whether it updates anything and may be installed.
            bikeRepository.bikeApi.observeMeasurements().map(::AvailableBundles),
            SelectedBundleFlow(BikeDetailsInteractors.trackedBikeState, this).filterNotNull(),
            merge(
                ChargingStateFlow(charging),
                BikeLowBatteryFlow(BatteryLevelFlow(bikeRepository.bikeApi.getSystemStateOfCharge())),
                PhoneLowBatteryFlow(bundleRepository.batteryLevelFlow),
            ),
        )
    }

    /**
     * Every action maps to exactly one event, emitted at once through flowOf, with no repository
     * access.
     */
    override fun processAction(action: BikeFirmwareAction): Flow<BikeFirmwareAction2> = when (action) {
        BikeFirmwareAction.Load -> flowOf(Idle)
        is BikeFirmwareAction.ReleaseNotes -> flowOf(ReleaseNotes(action.releaseNotesUrl))
        BikeFirmwareAction.OpenStoreFinder -> flowOf(Dismissed)
        BikeFirmwareAction.Back -> flowOf(Checking)
    }

    /**
     * Returns 1 for every action, so all actions share a single index.
     */
    override fun indexOf(action: BikeFirmwareAction): Int = 1
}
