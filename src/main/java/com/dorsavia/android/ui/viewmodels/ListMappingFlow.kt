/*
 * Exposes a flow of lists as RouteTrace actions, each list becoming the points of one action, via
 * ListMappingCollector.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of lists to Flow<RouteTrace>.
 */
internal class ListMappingFlow(
    private val source: Flow<List<Any?>>
) : Flow<RecordScreenAction.RouteTrace> {
    override suspend fun collect(collector: FlowCollector<RecordScreenAction.RouteTrace>) {
        source.collect(ListMappingCollector(collector))
    }
}
