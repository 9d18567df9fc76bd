/*
 * Puts a state publisher of Bluetooth state events inside TurboSDKPublisher and adds no behaviour
 * of its own.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider

internal class BluetoothPublisher(
    publisher: StatePublisher<BluetoothStateEvent>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<BluetoothStateEvent>(publisher, dispatchers)
