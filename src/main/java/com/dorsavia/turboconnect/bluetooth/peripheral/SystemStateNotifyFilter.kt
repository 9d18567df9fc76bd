/*
 * Keeps only the upstream ModelResults that have a NOTIFY SYSTEM_STATE update, collecting upstream
 * through a new SystemStateNotifyCollector on each call.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SystemStateNotifyFilter(
    private val upstream: Flow<BluetoothProtocolModel.ModelResult>
) : Flow<BluetoothProtocolModel.ModelResult> {
    override suspend fun collect(collector: FlowCollector<BluetoothProtocolModel.ModelResult>) =
        upstream.collect(SystemStateNotifyCollector(collector))
}
