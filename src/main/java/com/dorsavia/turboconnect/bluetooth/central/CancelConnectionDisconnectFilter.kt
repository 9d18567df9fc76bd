package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.bluetooth.peripheral.Disconnected
import com.dorsavia.turboconnect.bluetooth.peripheral.PeripheralEvent

import kotlinx.coroutines.flow.FlowCollector

internal class CancelConnectionDisconnectFilter {
    // Emits a Disconnected event and returns false to stop collecting; other events are skipped.
    suspend operator fun invoke(collector: FlowCollector<PeripheralEvent>, event: PeripheralEvent): Boolean = (event is Disconnected).also {
        // Emits only Disconnected, then the negated result ends collection on that event and keeps
        // collecting on every other one.
        if (it) collector.emit(event)
    }.not()
}
