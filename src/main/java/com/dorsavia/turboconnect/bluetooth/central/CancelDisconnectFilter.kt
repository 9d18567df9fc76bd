package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnected
import com.dorsavia.turboconnect.bluetooth.peripheral.PeripheralEvent

import kotlinx.coroutines.flow.FlowCollector

internal class CancelDisconnectFilter {
    // Emits a Disconnected event and returns false to stop collecting; other events are skipped.
    suspend operator fun invoke(collector: FlowCollector<PeripheralEvent>, event: PeripheralEvent): Boolean = (event is Disconnected).also {
        // Returning false after emitting Disconnected ends collection; any other event is skipped
        // and collection continues.
        if (it) collector.emit(event)
    }.not()
}
