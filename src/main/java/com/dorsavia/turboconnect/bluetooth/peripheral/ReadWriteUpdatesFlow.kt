/*
 * Applies ReadWriteUpdatesCollector to every ModelResult from upstream. It creates a new collector
 * for each collect call and holds no state between collections.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadWriteUpdatesFlow(
    private val upstream: Flow<BluetoothProtocolModel.ModelResult>
) : Flow<BluetoothProtocolModel.ModelResult> {
    override suspend fun collect(collector: FlowCollector<BluetoothProtocolModel.ModelResult>) =
        upstream.collect(ReadWriteUpdatesCollector(collector))
}
