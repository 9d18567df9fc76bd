/*
 * Builds the bike status screen's state by merging independent sources into one Flow of
 * BikeStatusState2: connection events, battery and odometer readings, the user's distance unit,
 * remote feature flags, bike details and stored error events. getResultFlow is the entry point,
 * and flatMapLatest chains make a new bike or connection event cancel work derived from the old
 * one. processAction turns each navigation event into a single state, and the nested wrapper
 * classes each map one raw flow to one state type.
 */
package com.dorsavia.android.ui.viewmodels.bikes.status

import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.RemoteConfig.FeatureFlag.BikeInfoMoreInfoFeature
import com.dorsavia.android.RemoteConfig.FeatureFlag.BikeStatusOtaFeature
import com.dorsavia.android.repositories.BikeErrorEventRepository
import com.dorsavia.android.utils.LengthMeasurement
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.user.Units
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import app.bike.Resource

class BikeStatusInteractors(
    private val authManager: AuthFacade,
    internal val bikeDataRepository: BikeErrorEventRepository,
    private val remoteConfig: RemoteConfig,
    internal val bikeRepository: BikeRepository
) : ActionFlowHandler<NavigationEvent, BikeStatusState2> {

    private val bikeStateFlow = bikeRepository.observeBikeEntities().filterNotNull()

    /**
     * metricsFlow is read inside this lambda, so only once an event is collected, after
     * construction has set it. A Connected event starts the metrics together with one Refresh; any
     * other state emits a single Retry and cancels metrics still running from an earlier
     * connection.
     */
    private val bikeChangeFlow = bikeRepository.observeSelectedBikeConnectionEvents().flatMapLatest {
        when (it) {
            is BikeConnectionState.Connected -> merge(metricsFlow, flowOf(BikeStatusState2.Refresh))

            else -> flowOf(BikeStatusState2.Retry)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val metricsFlow: Flow<BikeStatusState2> =
        bikeRepository.bikeApi.run {
            // The three readings are collected at once, and each emits on its own schedule.
            listOf(
                SensorFlow(getBatteryTotalChargeCycles() as Flow<Resource<Int>>),
                MetricFlow(getBatteryHealth() as Flow<Resource<Int>>),
                DistanceFlow(getOdometer() as Flow<Resource<Long>>)
            ).merge()
        }

    /**
     * Each new bike entity cancels the old error-event subscription and observes the events for
     * that bike's serial number.
     */
    private val bikeListFlow = bikeStateFlow.flatMapLatest {
        bikeDataRepository.observeErrorEvents(it.serialNumber)
    }.map {
        BikeStatusState2.ErrorEventsStatus(it)
    }

    override fun getResultFlow(): Flow<BikeStatusState2> {
        // Emissions from all merged sources interleave in whatever order they arrive.
        return merge(
            bikeChangeFlow,
            StatusMessageFlow(UnitsFlow(authManager.usersRepository.units)),
            flow { ClearExpiredErrorEventsContinuation(this@BikeStatusInteractors)(this) },
            OtaEnabledFlow(remoteConfig.observeFeature(BikeStatusOtaFeature)),
            MoreInfoEnabledFlow(remoteConfig.observeFeature(BikeInfoMoreInfoFeature)),
            BikeInfoFlow(bikeStateFlow, this),
            TrueOnlyFlow(remoteConfig.observeFeature(BikeStatusOtaFeature))
                .flatMapLatest { flow { SelectedBundleFlatMapLambda()(this, it) } },
            bikeListFlow
        )
    }

    override fun processAction(action: NavigationEvent): Flow<BikeStatusState2> {
        return when (action) {
            is NavigationEvent.Navigate -> flowOf(BikeStatusState2.Navigate(action.screen))
            is NavigationEvent.Dismiss -> flowOf(BikeStatusState2.Close)
        }
    }

    /**
     * Every action gets the same index, 1.
     */
    override fun indexOf(action: NavigationEvent): Int = 1

    class DistanceFlow(
        upstream: Flow<Resource<Long>>
    ) : Flow<BikeStatusState2.Odometer> by upstream.map({
        /**
         * Each Long reading goes through Double before LengthMeasurement is built.
         */
        BikeStatusState2.Odometer(it.map { meters -> LengthMeasurement(meters.toLong().toDouble()) })
    })

    class MetricFlow(
        upstream: Flow<Resource<Int>>
    ) : Flow<BikeStatusState2.BatteryPrimaryHealth> by upstream.map({
        // Rounds up to the next multiple of ten.
        BikeStatusState2.BatteryPrimaryHealth(it.map { num -> (Math.round((num.toInt() + 4) / 10.0) * 10).toInt() })
    })

    class SensorFlow(
        upstream: Flow<Resource<Int>>
    ): Flow<BikeStatusState2.BatteryPrimaryTotalChargeCycles> by upstream.map({
        BikeStatusState2.BatteryPrimaryTotalChargeCycles(it)
    })

    class StatusMessageFlow(
        upstream: Flow<UnitSystem>
    ) : Flow<BikeStatusState2.DistanceUnit> by upstream.map({
        BikeStatusState2.DistanceUnit(it.distanceUnit)
    })

    /**
     * UnitsFlow feeds StatusMessageFlow in getResultFlow, which keeps only the distance unit.
     */
    class UnitsFlow(
        upstream: Flow<Units>
    ) : Flow<UnitSystem> by upstream.map(Units::toUnitSystem)
}
