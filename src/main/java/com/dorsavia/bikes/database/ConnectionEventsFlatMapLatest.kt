package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge

/**
 * FlatMapLatest transform that turns the current bike list into the merged
 * connection events of every connection source, matched against those bikes.
 */
class ConnectionEventsFlatMapLatest(
    private val repository: BikeRepository
) : suspend (FlowCollector<BikeConnectionState>, List<Bike>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BikeConnectionState>, bikes: List<Bike>) {
        // One flow per ConnectionFlow entry; the exhaustive when forces a new entry to supply its
        // own event source before this compiles.
        val flows: List<Flow<BikeConnectionState>> =
            ConnectionFlow.entries

                    .map { type ->
                    when (type) {
                        ConnectionFlow.TURBO -> MatchingBikeFlow(
                            repository.turboWrapper.connectionEvents,
                            bikes,
                            repository)
                    }
                }

        // Events from all sources interleave in arrival order; merging runs until cancelled, which
        // flatMapLatest does when a new bike list arrives.
        collector.emitAll(flows.merge())
    }
}
