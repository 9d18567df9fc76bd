package com.dorsavia.android.ui.viewmodels

/**
 * Collector for IntMappingFlow: emits a Refresh action for every received number.
 */
internal class IntMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<RecordScreenAction.Refresh>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Number).toInt()
        val action = RecordScreenAction.Refresh
        collector.emit(action)
    }
}
