/*
 * Wraps a model-result flow so that each collection routes upstream values through a
 * NotifyUpdateFilterCollector, which drops every result that carries no notification update.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotifyUpdateFilter(
    private val upstream: Flow<BluetoothProtocolModel.ModelResult>
) : Flow<BluetoothProtocolModel.ModelResult> {
    override suspend fun collect(collector: FlowCollector<BluetoothProtocolModel.ModelResult>) {
        upstream.collect(NotifyUpdateFilterCollector(collector))
    }
}
