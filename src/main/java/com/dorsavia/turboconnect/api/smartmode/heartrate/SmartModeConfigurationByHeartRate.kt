/*
 * Runs the heart-rate-driven smart mode. init resets the heart rate parameter, then subscribes to
 * bike notifications and passes each HEART_RATE reading into that parameter. It also launches a
 * coroutine that writes every value from the parameter's heartRatePublisher back to the bike. The
 * subscription, the job and the inner subscription all go into the inherited disposer, so they are
 * released together. The support level is read from the algorithm's supportValue, and setStatus
 * switches the parameter's active mode on and off.
 */
package com.dorsavia.turboconnect.api.smartmode.heartrate

import com.dorsavia.turboconnect.api.smartmode.SmartModeBaseConfiguration
import com.dorsavia.turboconnect.api.smartmode.SmartModeConfiguration
import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlChangeInfo
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType
import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlRecord
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.pubsub.DisposableSubscription
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import org.koin.core.component.get

class SmartModeConfigurationByHeartRate(
    val heartRateParameter: HeartRateParameter
) : SmartModeBaseConfiguration(), SmartModeConfiguration {

    override fun calculateSupportLevel(): Int {
        return heartRateParameter.algorithm.supportValue
    }

    override fun createRecord(
        smartControlChangeInfo: SmartControlChangeInfo,
        smartControlEventType: SmartControlEventType
    ): SmartControlRecord {
        // The minimum support is fixed at 20, which is the lowest value the algorithm clamps
        // supportValue to.
        return SmartControlRecord(
            heartRateControlMinSupport = 20,
            heartRateControlTargetValue = heartRateParameter.expectedHeartRate,
            smartControlChangeInfo = smartControlChangeInfo,
            smartControlEventType = smartControlEventType
        )
    }

    override val computationInterval: Int
        get() = 1

    override suspend fun init() {
        super.init()
        // Resetting before subscribing means the first bike readings land in fresh algorithm state
        // rather than on counters from an earlier session.
        heartRateParameter.reset()

        val notifyPublisher = get<NotifyPublisher>()

        val heartRateSubscription = notifyPublisher.subscribe(
            predicate = { it.id == BikeParameter.HEART_RATE }
        ) {
            heartRateParameter.setHeartRateByBike(it.intValue)
        }

        disposer += heartRateSubscription

        val dispatcher = dispatchers.default

        val heartRateJob = dispatcher.launch {
            // The subscription is opened inside the coroutine, so its disposable is added to
            // disposer only once the job has started running.
            val subscriber = heartRateParameter.heartRatePublisher.openSubscription()

            subscriber.onValue { value ->
                get<WritePublisher>()
                    .write(Parameters.Heart.Rate, value = value) {
                        Log.d("Wrote heart rate on bike! $it")
                    }.otherwise {
                        Log.d("Writing heart rate failed with message: ${it.message}")
                    }
            }

            disposer += DisposableSubscription(subscriber)
        }

        disposer += DisposableJob(heartRateJob)

        // This runs after the subscriptions are made, and setParameterValues replaces the value
        // queue. Any readings that arrived before this point are therefore dropped.
        smartControlSetting?.let {
            heartRateParameter.algorithm.setParameterValues(it.heartRateParams)
        }
    }

    override fun setStatus(status: SmartModeStatus) {
        // Only ACTIVE turns active mode on; every other status turns it off.
        heartRateParameter.isActiveMode = status == SmartModeStatus.ACTIVE
    }
}
