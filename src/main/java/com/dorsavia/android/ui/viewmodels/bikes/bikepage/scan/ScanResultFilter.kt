package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.FlowCollector

private class ScanResultFilter<T : Any>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Values that are not MyBikesScreenResult are silently dropped.
     */
    override suspend fun emit(value: T) {
        if (value is MyBikesScreenResult) {
            upstream.emit(value)
        }
    }
}
