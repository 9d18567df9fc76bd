package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import org.koin.core.scope.Scope

// Resolves the notify publisher lazily from the BluetoothManager of the given scope.
class NotifyPublisherProvider2(private val scope: Scope) : () -> Any {
    /**
     * Looks up the BluetoothManager on every call rather than caching it, so each call reflects
     * the current scope.
     */
    override fun invoke(): Any =
        scope.get<BluetoothManager>().notifyPublisher
}
