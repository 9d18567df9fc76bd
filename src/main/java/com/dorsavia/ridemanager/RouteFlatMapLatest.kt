/*
 * Streams route traces for one ride into the collector by pairing the ride's route mapper flow
 * with bikeSensors through mapRoutePoint.
 */
package com.dorsavia.ridemanager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import route.RouteTrace

internal suspend fun RideManagerImpl.routeFlatMapLatest(
    collector: FlowCollector<RouteTrace>,
    rideId: String,
) {
    // combine emits once both flows have produced a value, then again on each new value from
    // either, and emitAll suspends until the flow ends.
    rideRepository.getRouteMapperFlow(rideId)
        .combine(bikeSensors, ::mapRoutePoint)
        .let { collector.emitAll(it) }
}
