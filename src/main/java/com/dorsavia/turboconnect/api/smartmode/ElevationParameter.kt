/*
 * Holds elevation settings for a smart mode and broadcasts changes to the remaining value. Setting
 * remainingValue stores the value and publishes it to a StatePublisher. subscribeForRemaining
 * launches a main-dispatcher coroutine that opens a subscription and forwards each value to the
 * callback. The returned Disposer holds both the launched job and the subscription.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.DisposableSubscription
import com.dorsavia.turboconnect.pubsub.StatePublisher
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

public class ElevationParameter : KoinComponent {
    private val koinComponent = TurboSDKKoinComponent()
    /**
     * Resolving through the SDK's own Koin component means dispatcherProvider is injected from
     * that container rather than a global one.
     */
    override fun getKoin(): Koin = koinComponent.getKoin()

    private val dispatcherProvider: DispatcherProvider by inject()
    private val remainingPublisher = StatePublisher<Double>()

    public var startValue: Double? = null
    internal var gain = 0.0
    public val step: Int = 50

    public val range: IntRange = 0..3000

    public var remainingValue: Double = 0.0
        set(remaining) {
            field = remaining
            remainingPublisher.publish(remaining)
        }

    public val climbResponseThreshold: ElevationClimbResponseThreshold =
        ElevationClimbResponseThreshold()

    public fun subscribeForRemaining(callback: (remaining: Double) -> Unit): Result<Disposable> {
        val disposer = Disposer()

        val job = dispatcherProvider.main.launch {
            val subscription = remainingPublisher.openSubscription()
            disposer += DisposableSubscription(subscription)
            subscription.onValue {
                callback.invoke(it)
            }
        }

        // Adding the job lets disposal cancel the coroutine even before it has opened and
        // registered the subscription.
        disposer += job

        return Success(disposer)
    }
}
