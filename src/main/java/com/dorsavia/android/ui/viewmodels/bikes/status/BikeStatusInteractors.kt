package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.RemoteConfig.Feature.BikeInfoMoreInfoFeature
import com.dorsavia.android.RemoteConfig.Feature.BikeStatusOtaFeature
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.user.Units
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.e0_2
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.y0_2
import app.bike.Resource

class BikeStatusInteractors(
    private val authManager: AuthFacade,
    private val bikeDataRepository: BikeErrorEventRepository,
    private val remoteConfig: RemoteConfig,
    private val bikeRepository: BikeRepository
) : ActionFlowHandler<NavigationEvent, BikeStatusState> {

    private val bikeStateFlow = y0_2(bikeRepository.observeBikeEntities())

    /**
     * Each new connection event cancels the previous inner flow. A Connected event starts live
     * metrics plus a single Refresh, and any other state emits only Retry.
     */
    private val bikeChangeFlow = bikeRepository.observeSelectedBikeConnectionEvents().flatMapLatest {
        when (it) {
            is BikeConnectionState.Connected -> merge(metricsFlow, flowOf(BikeStatusState.Refresh))

            else -> flowOf(BikeStatusState.Retry)
        }
    }

    /**
     * This is declared after bikeChangeFlow but is read only inside its lambda, which runs on
     * collection, after construction.
     */
    private val metricsFlow: Flow<BikeStatusState> =
        bikeRepository.bikeApi.metricsApi.run {
            listOf(
                SensorFlow(sensors()),
                MetricFlow(metrics()),
                DistanceFlow(distances())
            ).merge()
        }

    /**
     * When the bike changes, the previous serial number's error-event observation is cancelled.
     */
    private val bikeListFlow = bikeStateFlow.flatMapLatest {
        bikeDataRepository.observeErrorEvents(it.serialNumber)
    }.map {
        BikeStatusState.ErrorEventsStatus(it)
    }

    override fun initResults(): Flow<BikeStatusState> {
        // The clearing flow emits nothing; it runs clearExpiredErrorEvents once each time this
        // merged flow is collected.
        return merge(
            bikeChangeFlow,
            StatusMessageFlow(UnitsFlow(authManager.usersRepository.units)),
            flow { clearExpiredErrorEvents() },
            OtaEnabledFlow(remoteConfig.observeFeature(BikeStatusOtaFeature)),
            MoreInfoEnabledFlow(remoteConfig.observeFeature(BikeInfoMoreInfoFeature)),
            BikeInfoFlow(bikeStateFlow, this),
            e0_2(TrueOnlyFlow(remoteConfig.observeFeature(BikeStatusOtaFeature)))
                .flatMapLatest { selectedBundleFlow() },
            bikeListFlow
        )
    }

    override fun processAction(action: NavigationEvent): Flow<BikeStatusState> {
        return when (action) {
            is NavigationEvent.Navigate -> flowOf(BikeStatusState.Navigate(action.screen))
            is NavigationEvent.Dismiss -> flowOf(BikeStatusState.Close)
        }
    }

    /**
     * Only one action is processed at a time for each action.
     */
    override fun getConcurrency(action: NavigationEvent): Int = 1

    class DistanceFlow(
        upstream: Flow<Resource>
    ) : Flow<BikeStatusState.Odometer> by upstream.map({
        /**
         * The meters value is truncated to a whole number before conversion, so 1234.9 becomes
         * 1234.0.
         */
        BikeStatusState.Odometer(it.map { meters -> LengthMeasurement(meters.toLong().toDouble(), 0) })
    })

    /**
     * For example, 31 through 40 all become 40, because 31 + 4 = 35, 3.5 rounds to 4, and 4 × 10 =
     * 40. A value of 30 stays 30.
     */
    class MetricFlow(
        upstream: Flow<Resource>
    ) : Flow<BikeStatusState.BatteryPrimaryHealth> by upstream.map({
        // Rounds up to the next multiple of ten.
        BikeStatusState.BatteryPrimaryHealth(it.map { num -> (Math.round((num.toInt() + 4) / 10.0) * 10).toInt() })
    })

    class SensorFlow(
        upstream: Flow<Resource>
    ): Flow<BikeStatusState.BatteryPrimaryTotalChargeCycles> by upstream.map({
        BikeStatusState.BatteryPrimaryTotalChargeCycles(it)
    })

    class StatusMessageFlow(
        upstream: Flow<UnitSystem>
    ) : Flow<BikeStatusState.DistanceUnit> by upstream.map({
        BikeStatusState.DistanceUnit(it.distanceUnit)
    })

    class UnitsFlow(
        upstream: Flow<Units>
    ) : Flow<UnitSystem> by upstream.map(Units::toUnitSystem)
}
