/*
 * Holds a battery value limited to an adjustable range; assigning range publishes it, and
 * subscribeForRange delivers each change to a callback on the main dispatcher.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.util.clamped
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RemainingBatteryParameter: KoinComponent {
    /**
     * Delegates to the SDK's own Koin component, so the injected dispatcherProvider resolves from
     * it.
     */
    override fun getKoin(): Koin {
        return koinComponent.getKoin()
    }

    var value: Int = 0
        set(value) {
            // Uses the range current at assignment; changing range later does not reclamp this
            // value.
            field = value.clamped(range)
        }
    val step = 5

    private val koinComponent = TurboSDKKoinComponent()
    private val dispatcherProvider: DispatcherProvider by inject()

    var range: IntRange = (0..100)
        set(value) {
            field = value
            rangePublisher.publish(value)
        }
    private val rangePublisher = StatePublisher<IntRange>()

    private val rangeSubscriber = rangePublisher.openSubscription()

    fun subscribeForRange(callback: (range: IntRange) -> Unit) {
        dispatcherProvider.main.launch {
            rangeSubscriber.onValue {
                // Reads the range property when each published value arrives.
                callback(range)
            }
        }
    }
}
