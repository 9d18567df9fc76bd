/*
 * Watches bike snapshot results and, for each successful snapshot, starts error reporting for it
 * while requesting fresh reads of the bike's error code parameters. A failed snapshot cancels that
 * reporting. Alongside this, stored error records are collected for as long as the scope lives.
 * For one bike, broadcast errors are turned into user-visible events sent through the error
 * publisher and are also uploaded with the bike settings. The two steps run concurrently for each
 * emitted list.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.dao.ErrorRecordDao
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.pubsub.ErrorEvent
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.BikeErrorsRepository
import com.dorsavia.turboconnect.repository.ErrorTranslationRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.util.dateFromSeconds
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch

/**
 * Creating an instance starts collection right away on the IO dispatcher. The DAOs and the errors
 * repository are internal, and the collectors below are given this instance.
 */
internal class ErrorReportingUseCase(
    dispatchers: DispatcherProvider,
    bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    private val errorPublisher: RendezvousPublisher<ErrorEventUpdate>,
    internal val errorRuleDao: ErrorRuleDao,
    internal val errorRecordDao: ErrorRecordDao,
    internal val bikeErrorsRepository: BikeErrorsRepository,
    private val errorTranslationRepository: ErrorTranslationRepository,
    private val bikeSettingsUseCase: BikeSettingsUseCase,
    readPublisher: ReadPublisher,
) {

    /**
     * Holds only the job of the most recent Success. It is replaced on each Success and cancelled
     * on a Failure.
     */
    private var snapshotJob: Job? = null

    init {
        // The snapshot subscription and the stored-record collection are sibling coroutines, so
        // they run concurrently and neither waits for the other.
        dispatchers.io.launch {
            launch {
                val subscription = bikeSnapshotPublisher.openSubscription()
                subscription.onValue { result ->
                    when (result) {
                        is Success -> {
                            // Each Success starts its own reporting job in the subscription scope,
                            // after the job of the previous Success is cancelled.
                            snapshotJob?.cancel()
                            snapshotJob = this.launch {
                                val snapshot = result.data
                                runErrorReporting(snapshot)
                            }
                            // Runs right after the reporting job is launched, without waiting for
                            // it, so the reads are requested while reporting is already starting.
                            readCurrentErrors(readPublisher)
                        }
                        is Failure -> {
                            // A Failure stops the reporting collectors of the last Success; jobs of
                            // earlier Successes were already cancelled when it started.
                            snapshotJob?.cancel()
                            Log.w("BikeSnapshot unregistered!")
                        }
                        else -> {}
                    }
                }
            }
            launch {
                completeOutdatedErrors()
            }
        }
    }

    private fun readCurrentErrors(readPublisher: ReadPublisher) {
        // Asks for the battery 1, battery 2 and motor error codes and the system HMI error code,
        // in that order.
        val errors = listOf(
            Parameters.Battery1.ErrorCodes,
            Parameters.Battery2.ErrorCodes,
            Parameters.Motor.ErrorCodes,
            Parameters.System.HmiErrorsCode,
        )
        for (error in errors) {
            // The callback is empty, so this call ignores whatever each read returns.
            readPublisher.read(error) { }
        }
    }

    private suspend fun completeOutdatedErrors() {
        // Collects for as long as the scope lives, so every emission of stored errors is checked
        // against its rule, including records added after startup.
        errorRecordDao.getErrors().collect(ErrorRecordsInsertCollector(this))
    }

    /**
     * Empty lists are dropped, so the upload collector only receives lists with at least one
     * record. Collection suspends for as long as the flow emits, so it only stops when the calling
     * job is cancelled.
     */
    internal suspend fun reportLoggedErrors(snapshot: BikeSnapshot) {
        errorRecordDao.getLoggedErrors(bikeSN = snapshot.bikeSN)
            .filterNot { it.isEmpty() }
            .collect(ErrorUploadCollector(snapshot, this))
    }

    internal suspend fun reportBroadcastErrors(snapshot: BikeSnapshot) {
        errorRecordDao.getBroadcastErrors(bikeSN = snapshot.bikeSN)
            .filterNot { it.isEmpty() }
            .collect { list ->
                Log.d("broadcasting errors to user $list")
                // coroutineScope waits for both children, so notification and upload of one list
                // both finish before the next list is collected. If either child throws, the other
                // is cancelled and the exception leaves collect.
                coroutineScope {
                    launch {
                        notifyBroadcastErrors(list)
                    }
                    launch {
                        uploadBroadcastErrors(list)
                    }
                }
            }
    }

    internal suspend fun notifyBroadcastErrors(list: List<ErrorRecordWithRule>) {
        // Only records whose rule has userVisibility become events. The action key depends on the
        // count. With recurrencyLimit 3, a record with 3 occurrences gets recurrencyAction, while
        // one with 2 gets userAction.
        val errors = list.filter { it.rule.userVisibility }.map { errorRecordWithRule ->
            ErrorEvent(
                id = errorRecordWithRule.error.id,
                component = errorTranslationRepository.getTranslation(errorRecordWithRule.error.component.key),
                firstOccurrence = dateFromSeconds(errorRecordWithRule.error.timestamp),
                lastOccurrence = dateFromSeconds(errorRecordWithRule.error.lastOccurrence),
                action = errorTranslationRepository.getTranslation(
                    key = if (errorRecordWithRule.error.occurrences >= errorRecordWithRule.rule.recurrencyLimit) {
                        errorRecordWithRule.rule.recurrencyAction
                    } else {
                        errorRecordWithRule.rule.userAction
                    }
                ),
                severity = errorRecordWithRule.rule.severity,
                visibilityIntervalSeconds = errorRecordWithRule.rule.userVisibilityInterval,
            )
        }
        // When no record is user-visible, nothing is sent. The same list is still uploaded by the
        // sibling coroutine in reportBroadcastErrors.
        if (errors.isNotEmpty()) {
            Log.d("notifying broadcast errors $list")
            errorPublisher.send(ErrorEventUpdate.BikeErrors(errors))
        }
    }

    internal suspend fun uploadBroadcastErrors(list: List<ErrorRecordWithRule>) {
        Log.d("uploading broadcasting errors $list")
        // The setting type is "ERROR" for this upload only; the stored settings are not changed.
        val thirdPartySettings = bikeSettingsUseCase.read().copy(settingType = "ERROR")
        bikeErrorsRepository.uploadErrorEvents(thirdPartySettings, list)
    }

    /**
     * Returns the repository's Success or Failure unchanged.
     */
    suspend fun syncErrors(): Result<Unit> {
        return bikeErrorsRepository.syncErrors()
    }
}
