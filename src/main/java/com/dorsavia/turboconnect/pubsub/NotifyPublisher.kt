/*
 * Lets callers subscribe to notifications for one bike parameter through the base subscribe,
 * keeping only values whose id matches.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.NotifyParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class NotifyPublisher(
    publisher: NotifyParameterPublisher,
    dispatchers: DispatcherProvider
) : TurboSDKPublisher<ParameterValue>(publisher, dispatchers) {

    fun subscribeNotify(parameter: BikeParameter, callback: (ParameterValue) -> Unit): Result<Disposable> {
        // The Result is always a Success, since subscribing itself reports no failure here.
        return Success(subscribe(predicate = { it.id == parameter }, callback = callback))
    }

    /**
     * Filters on the typed parameter's bikeParameter, then decodes each matching value before the
     * callback runs.
     */
    fun <R> subscribeNotify(parameter: NotifyParameter<R>, callback: (R) -> Unit): Result<Disposable> {
        // The serializer is read once here and reused for every notification; a value it cannot
        // decode is not passed on.
        val serializer = parameter.serializer
        return Success(
            subscribe(
                predicate = { it.id == parameter.bikeParameter },
                callback = { it.getValue(serializer)?.let(callback) }
            )
        )
    }
}
