/*
 * Koin definition that constructs BluetoothManager from eleven positional dependencies. The third
 * through sixth are publishers selected by name, and the rest are resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The argument order must match the constructor, because the named publishers share a resolution
 * style.
 */
internal val BluetoothManagerFactory: Scope.(ParametersHolder) -> BluetoothManager = { _ ->
    BluetoothManager(
        get(),
        get(),
        get(named("BluetoothStatePublisher")),
        get(named("ScanEventPublisher")),
        get(named("ConnectPublisher")),
        get(named("PeripheralStateUpdatePublisher")),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
