package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable

internal class BikeScannerPublisher(
    publisher: Publisher<*, ScanEvent>,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<ScanEvent>(publisher, dispatchers) {

    /**
     * Every subscription made through this publisher gets the PeripheralFound filter; callers
     * cannot opt out of it.
     */
    override fun subscribe(callback: (ScanEvent) -> Unit): Disposable {
        // raw peripheral discoveries are not passed on to bike scan subscribers
        return super.subscribe({ it !is PeripheralFound }, callback)
    }
}
