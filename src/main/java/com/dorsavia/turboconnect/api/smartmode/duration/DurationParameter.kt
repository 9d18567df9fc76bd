package com.dorsavia.turboconnect.api.smartmode.duration

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.DisposableSubscription
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.util.clamped
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Internal parameter for duration based extended range control
class DurationParameter() : KoinComponent {
  /**
   * Whether the duration limited smart mode is currently active
   */
  var isActiveMode: Boolean = false

  /**
   * Koin lookups go through the SDK's own component instead of the global Koin context.
   */
  private val koinComponent = TurboSDKKoinComponent()

  override fun getKoin(): Koin =
    koinComponent.getKoin()

  /**
   * Subscribes to changes of the remaining duration
   */
  fun subscribeForRemaining(callback: (Int) -> Unit): Result<Disposable> {
    val disposer = Disposer()
    // The subscription is opened on the main dispatcher. Disposing the returned disposer cancels
    // both the launch and the channel subscription.
    disposer += dispatcherProvider.main.launch {
      remainingPublisher.openSubscription().let {
        disposer += DisposableSubscription(it)
        it.onValue { remaining ->
          callback(remaining)
        }
      }
    }
    return Success(disposer)
  }

  /**
   * The maximum duration of the extended ride control
   */
  var maxValue: Int = 7200

  /**
   * The minimum duration of the extended ride control
   */
  val minValue: Int = 300

  /**
   * The increment for setting the target duration of the extended ride control
   */
  val stepSize: Int = 300

  /**
   * the remaining duration while in smart mode
   */
  var remainingValue: Int = 300
    set(value) {
      field = value
      // Every assignment is published, even when the value is unchanged.
      remainingPublisher.publish(value)
    }

  /**
   * The target duration of a duration limited extended ride control
   */
  var value: Int = 300
    set(value) {
      // The target is kept within minValue..maxValue, and setting it also resets the remaining
      // duration to that target, which publishes it.
      field = value.clamped(minValue..maxValue)
      remainingValue = field
    }

  private val remainingPublisher = StatePublisher<Int>()

  private val dispatcherProvider: DispatcherProvider by inject()
}
