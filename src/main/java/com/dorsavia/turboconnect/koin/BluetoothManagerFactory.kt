package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The four publisher arguments are picked by name because they share a type; swapping qualifiers
 * would silently cross the event streams.
 */
val BluetoothManagerFactory: Scope.(ParametersHolder) -> BluetoothManager = { _ ->
    BluetoothManager(
        get(),
        get(),
        get(N("BluetoothStatePublisher")),
        get(N("ScanEventPublisher")),
        get(N("ConnectPublisher")),
        get(N("PeripheralStateUpdatePublisher")),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
