package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.Connecting
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.pubsub.ServiceActivity
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.McUrlsRepository
import com.dorsavia.turboconnect.repository.RecallIntervalRepository
import com.dorsavia.turboconnect.repository.ServiceActivitiesRepository
import com.dorsavia.turboconnect.repository.ServiceInstructionTranslationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ServiceRecallUseCase(
    bikeConnectionPublisher: BikeConnectionPublisher,
    private val errorPublisher: RendezvousPublisher<ErrorEventUpdate>,
    private val dispatchers: DispatcherProvider,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    private val recallIntervalRepository: RecallIntervalRepository,
    private val mcUrlsRepository: McUrlsRepository,
    private val serviceActivitiesRepository: ServiceActivitiesRepository,
    private val serviceInstructionTranslationRepository: ServiceInstructionTranslationRepository,
) {

    init {
        // Only the most recent job is held; a second Connected cancels the earlier job before it
        // starts a new one.
        var recallJob: Job? = null
        /**
         * Upon connecting, trigger a recall service check, which first waits for the recall interval.
         * Disconnection or Reconnection will cancel the retrieval of Recall Serviced Items.
         */
        bikeConnectionPublisher.subscribe { it: ConnectionStateUpdate ->
            if (it is Connected) recallJob?.cancel()
            when (it) {
                is Connected -> recallJob = dispatchers.IO.launch {
                    // The returned Result is discarded here; a failed check is visible only
                    // through the log.
                    triggerServiceRecall()
                }
                is Reconnecting, is Disconnected -> recallJob?.let { job ->
                    Log.d("Canceling recall service job for bike: ${it.bike} due to $it status")
                    // Cancelling leaves recallJob set, so a later Reconnecting or Disconnected
                    // cancels the same finished job again, which has no effect.
                    job.cancel()
                }
                is Connecting -> {
                }
            }
        }
    }

    /**
     * Use this function to retrieve all the requirements needed to Trigger a Safety Notice Recall
     *    1. Get the recall interval
     *    2. Get mc urls
     *    3. Get translations for service instructions
     *
     * Each of those jobs are run concurrently
     */
    internal suspend fun initRecallRequirements() = coroutineScope {
        // coroutineScope waits for all three launches, so this returns only after every repository
        // is initialised or has failed. A failure in one child cancels its siblings and is
        // rethrown to the caller.
        launch {
            recallIntervalRepository.initRecallInterval()
        }.invokeOnCompletion {
            it?.let { exception -> Log.d("Recall interval job completed with exception $exception") }
        }

        launch { mcUrlsRepository.initMcUrls() }.invokeOnCompletion {
            it?.let { exception -> Log.d("MC Url job completed with exception $exception") }
        }

        launch {
            serviceInstructionTranslationRepository.initTranslations()
        }.invokeOnCompletion {
            it?.let { exception ->
                Log.d("Service instructions job completed with exception $exception")
            }
        }
    }

    /**
     * Trigger a recall service activity in the following way:
     *    1. Delay for the number of seconds given by the Recall interval
     *    2. Retrieve the service activities for the bike's serial number
     *
     *    3a. Upon Success - publish a Recall Service Activity error event with the translated activities
     *    3b. Upon Failure - nothing is published
     *
     * @return Result<Unit> denoting the success of this function
     */
    suspend fun triggerServiceRecall(): Result<Unit> {
        val recallInterval = recallIntervalRepository.recallInterval
        Log.d("Starting delay of $recallInterval second for Service Activities")
        // The interval is in seconds and delay takes milliseconds, so a value of 30 waits 30000
        // ms. Cancelling the job during this wait stops the check before any lookup or publish
        // happens.
        delay(recallInterval * 1000L)
        Log.d("Finished delay of $recallInterval seconds for Service Activities")

        // The serial number is read only after the delay, so it reflects the snapshot at that
        // moment; a snapshot that is not Success, or a null bikeSN, ends the check with a Failure
        // and publishes nothing.
        val bikeSerialNumber = (bikeSnapshotPublisher.value as? Success)?.data?.bikeSN ?: run {
            Log.e("Missing bike serial number for service recall")
            val ise =
                IllegalStateException("Missing bike serial number for service recall")
            return Failure(ise)
        }

        return when (val serviceActivitiesResult = serviceActivitiesRepository.getServiceActivities(bikeSerialNumber)) {
            is Success -> {
                Log.i("Publishing Service Activities")
                val mcUrl = mcUrlsRepository.safetyNoticesUrl
                // Only a successful lookup publishes, so the rendezvous publisher sees one event
                // per completed check.
                errorPublisher.publish(
                    ErrorEventUpdate.RecallServiceActivity(
                        popupRecallSafetyNotices = mcUrl,
                        serviceActivities = serviceActivitiesResult.data.map {
                            // Both fields are translated by key; the activity's raw userAction and
                            // name are used only as lookup keys.
                            ServiceActivity(
                                userAction = serviceInstructionTranslationRepository.getTranslation(
                                    key = it.userAction,
                                ),
                                name = serviceInstructionTranslationRepository.getTranslation(
                                    key = it.name,
                                )
                            )
                        }
                    )
                )
                Success()
            }
            is Failure -> {
                // The repository failure is rewrapped as IllegalStateException, so callers see the
                // message but not the original exception type.
                val msg = "Cannot retrieve service activities, reason: ${serviceActivitiesResult.localizedMessage}"
                Log.w(msg)
                val ise =
                    IllegalStateException(msg)
                Failure(ise)
            }
        }
    }
}
