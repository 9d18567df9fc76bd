package com.dorsavia.android.ui.viewmodels

/**
 * Collector for ListMappingFlow: wraps each list in a RouteTrace action.
 */
internal class ListMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<RecordScreenAction.RouteTrace>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so element types are not verified here; a non-list value throws
        // instead.
        val list = value as List<com.mapbox.geojson.Point>
        val action = RecordScreenAction.RouteTrace(
            points = list
        )
        collector.emit(action)
    }
}
