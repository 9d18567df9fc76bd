package com.dorsavia.turboconnect.api.smartmode.distance

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.DisposableSubscription
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.util.clamped
import com.dorsavia.turboconnect.util.roundingToStep
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Represents a running condition parameter using distance.
 *
 * By default minimum limit is 1.6km, maximum limit is 160km and the step size is 1m.
 */
class DistanceParameter : KoinComponent {

    internal companion object {
        // default minimum and maximum bounds in meters (1.6 and 160 kilometers)
        internal const val DEFAULT_MIN_DISTANCE_METERS = 1600L
        /**
         * maxValue can be lowered internally, but remainingValue is always clamped against this
         * fixed ceiling.
         */
        internal const val DEFAULT_MAX_DISTANCE_METERS = 160000L

        // default step size in meters (1 meter)
        internal const val DEFAULT_DISTANCE_STEP = 1L
    }

    private val dispatcherProvider by inject<DispatcherProvider>()

    /**
     * Dependencies resolve from the SDK's own Koin instance rather than a global application one.
     */
    private val koinComponent = TurboSDKKoinComponent()

    override fun getKoin() = koinComponent.getKoin()

    val minValue = DEFAULT_MIN_DISTANCE_METERS
    var maxValue: Long = DEFAULT_MAX_DISTANCE_METERS
        internal set
    val stepSize = DEFAULT_DISTANCE_STEP
    private val remainingPublisher = StatePublisher<Long>()
    internal var isActiveMode: Boolean = false
    internal var lastOdometer: Long? = null

    /**
     * Distance value in meters, clamped to [minValue]..[maxValue] and rounded to [stepSize]
     */
    var value: Long = minValue
        set(value) {
            // Clamping happens before rounding, e.g. 1200 becomes 1600; with a step of 1 rounding
            // changes nothing.
            field =
                value.clamped(minValue..maxValue).roundingToStep(stepSize)
            // This passes the clamped field, so remainingValue and its subscribers see the stored
            // distance.
            remainingValue = field
        }

    /**
     * Distance value in meters remaining until stop
     */
    var remainingValue: Long = minValue
        set(value) {
            // Floor is 0, so a remaining distance never stores negative once passed.
            field = value.clamped(0L..DEFAULT_MAX_DISTANCE_METERS)
            // subscribers receive the clamped value
            remainingPublisher.publish(field)
        }

    /**
     * Function to subscribe to updates of the [remainingValue] parameter
     * @param callback - closure to receive the new remaining distance when updated
     */
    fun subscribeForRemaining(callback: (Long) -> Unit): Result<Disposable> {
        // The returned disposer cancels both the collecting coroutine and the subscription opened
        // inside it.
        val disposer = Disposer()
        disposer += dispatcherProvider.main.launch {
            // The subscription is opened on the main dispatcher, so callbacks run on main and
            // values published before the launch runs may be missed.
            val subscription = remainingPublisher.openSubscription()
            disposer += DisposableSubscription(subscription)
            subscription.onValue { callback(it) }
        }
        return Success(disposer)
    }
}
