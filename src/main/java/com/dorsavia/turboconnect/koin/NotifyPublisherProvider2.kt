package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import org.koin.core.scope.Scope

// Resolves the notify publisher lazily from the BluetoothManager of the given scope.
internal class NotifyPublisherProvider2(private val scope: Scope) : () -> Publisher<BikeParameter, ParameterValue>? {
    /**
     * Looks up the BluetoothManager on every call rather than caching it, so each call reflects
     * the current scope.
     */
    override fun invoke(): Publisher<BikeParameter, ParameterValue>? =
        scope.get<BluetoothManager>().notifyPublisher
}
