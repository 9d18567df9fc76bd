/*
 * Adapts a collector that accepts any value to one for MyBikesScreenResult. Values of that type
 * are passed upstream and all others are dropped silently.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.FlowCollector

internal class ScanResultFilter(
    private val upstream: FlowCollector<MyBikesScreenResult>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is MyBikesScreenResult) {
            upstream.emit(value)
        }
    }
}
