/*
 * Debounces writes of a tunable parameter. Each apply call cancels this instance's pending write,
 * waits 200 ms on the main dispatcher, then hands the value to the inherited write and relays its
 * result to the caller. A success also schedules a tune record on the default dispatcher. That
 * record job lives in the companion object, so all instances share it and a later success replaces
 * a pending one. The Disposable comes back at once and is disposed if the delayed job is
 * cancelled.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Base for tunable parameters whose writes are debounced.
 *
 * K = Parameter class.
 * T = Parameter value class.
 */
abstract class TunableParameterBase<K : ReadWriteParameter<T>, T>(
    displayName: String,
    description: String
) : GenericTunableParameterBase<K, T>(displayName, description) {

    private val dispatchers: DispatcherProvider by inject()
    private val bikeSettingsUseCase: BikeSettingsUseCase by inject()
    private val bikeSettingsEventRepository: BikeSettingsEventRepository by inject()
    /**
     * Kept as a Lazy rather than a delegate, so value.value reads the publisher's current state on
     * every use.
     */
    private val statePublisher2 = inject<StatePublisher<Any?>>(named("BikeSnapshotPublisher"))
    private val hardwareCompatibilityRepository: HardwareCompatibilityRepository by inject()

    /**
     * Holds only this instance's most recent debounced write and is replaced on every apply call.
     */
    private var applyJob: Job? = null

    override fun apply(value: Int, callback: ((Result<Unit>) -> Unit)): Result<Disposable> {
        // Returned to the caller before the write starts; the inherited write's disposable is
        // added only after the delay ends.
        val disposer = LockedDisposer()

        /**
         * Cancel a pending write and wait 200 ms before applying the new value.
         */
        applyJob?.cancel()
        applyJob = dispatchers.main.launch {
            // Example: with calls at 0 ms and 100 ms, the first job is cancelled inside this delay
            // and never writes, so only the second value is written, at about 300 ms.
            delay(200)

            disposer.plus(super.apply(value, callback = {
                when (it) {
                    is Success -> {
                        callback(it)

                        // Runs only on success, after the caller's callback has already been
                        // invoked.
                        scheduleCreateTuneRecord(
                            dispatchers,
                            bikeSettingsUseCase,
                            bikeSettingsEventRepository
                        )
                    }
                    else -> {
                        callback(it)
                    }
                }
            })).otherwise {
                // Runs when super.apply returns a non-success result, which the callback then
                // gets as the result of that write.
                Log.e("Failed to write $value for $parameter: $it")
                callback(Failure(it))
            }
        }
        // On cancellation by a newer apply call, the disposer is disposed, so whatever the
        // inherited write added to it is released; any other completion is only logged.
        applyJob?.apply {
            invokeOnCompletion {
                when (it) {
                    is CancellationException -> {
                        Log.d("Apply value for $parameter cancelled!")
                        disposer.dispose()
                    }
                    else -> Log.d("Successfully applied value $value for $parameter!")
                }
            }
        }
        return Success(disposer)
    }

    /**
     * A non-Success state, a missing snapshot or a null hmiType all fall back to HmiType.UNKNOWN
     * before the TCX2 check.
     */
    val isTcx2Hardware: Boolean
        get() = hardwareCompatibilityRepository.isTCX2(
            ((statePublisher2.value.value as? Success<*>)?.data as BikeSnapshot?)?.hmiType ?: HmiType.UNKNOWN
        )

    companion object {
        // Shared by all instances of every subclass, unlike the per-instance applyJob.
        private var scheduledTuneRecordJob: Job? = null

        private fun scheduleCreateTuneRecord(
            provider: DispatcherProvider,
            bikeSettingsUseCase: BikeSettingsUseCase,
            bikeSettingsEventRepository: BikeSettingsEventRepository
        ) {
            /**
             * Cancel any previously scheduled record job.
             */
            scheduledTuneRecordJob?.cancel()
            scheduledTuneRecordJob = provider.default.launch {
                createTuneRecord(bikeSettingsUseCase, bikeSettingsEventRepository)
            }
        }
    }
}
