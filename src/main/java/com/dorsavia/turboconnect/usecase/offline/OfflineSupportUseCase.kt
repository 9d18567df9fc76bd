/*
 * Keeps uploads of locally stored data queued in WorkManager so they run once a network is
 * available. On construction it enqueues one unique request per WorkType, and it enqueues them all
 * again whenever a connectivity event reports the network as down. Each request is one-time work
 * gated by the shared network constraint, except the completed-errors cleanup, which has no
 * constraint. Unique work names with the REPLACE policy keep at most one request per type queued
 * at a time.
 */
package com.dorsavia.turboconnect.usecase.offline

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.util.network.NetworkEvent
import com.dorsavia.turboconnect.work.BikeSettingsEventOfflineWorker
import com.dorsavia.turboconnect.work.ErrorRecordOfflineWorker
import com.dorsavia.turboconnect.work.PresetsOfflineWorker
import com.dorsavia.turboconnect.work.RemoveCompletedErrorsWorker
import com.dorsavia.turboconnect.work.RideRecordOfflineWorker
import com.dorsavia.turboconnect.work.ScreenSettingsOfflineWorker
import com.dorsavia.turboconnect.work.ServiceActivityOfflineWorker
import com.dorsavia.turboconnect.work.SmartControlRecordOfflineWorker

internal class OfflineSupportUseCase(
    workManager: WorkManager,
    dispatchers: DispatcherProvider,
    networkEventPublisher: StatePublisher<NetworkEvent>
) {
    /**
     * Each request is built anew on every access, so every schedule enqueues a fresh request
     * object, and with it a new work id.
     */
    private val bikeSettingsWork get() = OneTimeWorkRequest.Builder(BikeSettingsEventOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    private val errorRecordsWork get() = OneTimeWorkRequest.Builder(ErrorRecordOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    private val presetsWork get() = OneTimeWorkRequest.Builder(PresetsOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    /**
     * No constraints are set, so this cleanup can run even while the device is offline.
     */
    private val removeCompletedErrorsWork get() = OneTimeWorkRequest.Builder(RemoveCompletedErrorsWorker::class.java)
        .build()

    private val smartControlRecordsWork get() = OneTimeWorkRequest.Builder(SmartControlRecordOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    private val rideRecordsWork get() = OneTimeWorkRequest.Builder(RideRecordOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    private val serviceActivitiesWork get() = OneTimeWorkRequest.Builder(ServiceActivityOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    private val screenSettingsWork get() = OneTimeWorkRequest.Builder(ScreenSettingsOfflineWorker::class.java)
        .setConstraints(constraints)
        .build()

    init {
        // Launched through dispatchers.main, this schedules all work once at startup before the
        // network subscription is opened, so data left from earlier runs is queued at once.
        dispatchers.main.launch {
            Log.i("APP STARTUP: scheduling offline work")
            scheduleOfflineWorker(workManager)

            // Only connectivity events that report a lost connection trigger rescheduling;
            // reconnect events are ignored, because work that is already queued waits on the
            // network constraint and starts by itself.
            networkEventPublisher.openSubscription().onValue { event ->
                if (event is NetworkEvent.ConnectivityNetworkEvent && !event.state.isConnected) {
                    Log.i("NETWORK DOWN: scheduling offline work")
                    scheduleOfflineWorker(workManager)
                }
            }
        }
    }

    /**
     * Each WorkType's name serves as its unique work name; with REPLACE, any pending or running
     * work under that name is cancelled and swapped for the fresh request. A new WorkType needs
     * its own branch here and its own request getter to be scheduled.
     */
    private fun scheduleOfflineWorker(workManager: WorkManager) {
        WorkType.values().forEach { workType ->
            when (workType) {
                WorkType.BIKE_SETTINGS_EVENT_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, bikeSettingsWork).enqueue()
                WorkType.ERROR_RECORDS_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, errorRecordsWork).enqueue()
                WorkType.PRESETS_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, presetsWork).enqueue()
                WorkType.REMOVE_COMPLETED_ERRORS -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, removeCompletedErrorsWork).enqueue()
                WorkType.SMART_CONTROL_RECORDS_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, smartControlRecordsWork).enqueue()
                WorkType.RIDE_RECORDS_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, rideRecordsWork).enqueue()
                WorkType.SERVICE_ACTIVITIES_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, serviceActivitiesWork).enqueue()
                WorkType.SCREEN_SETTINGS_DATA_SYNC -> workManager.beginUniqueWork(workType.name, ExistingWorkPolicy.REPLACE, screenSettingsWork).enqueue()
            }
        }
    }

    companion object {
        /**
         * The only real requirement is a connected network; -1 leaves both content-trigger delays
         * unset, and the empty URI set adds no content triggers.
         */
        internal val constraints = Constraints(
            requiredNetworkType = NetworkType.CONNECTED,
            requiresCharging = false,
            requiresDeviceIdle = false,
            requiresBatteryNotLow = false,
            requiresStorageNotLow = false,
            contentTriggerMaxDelayMillis = -1,
            contentTriggerUpdateDelayMillis = -1,
            contentUriTriggers = setOf()
        )

        const val MAXIMUM_RETRY_ATTEMPTS = 7
        const val MAXIMUM_DELAY_INTERVAL = 32L

        /**
         * Declaration order sets the order in which values() enqueues the works; because each
         * constant's name is its unique work name, renaming a constant changes which queued work
         * it replaces.
         */
        internal enum class WorkType {
            BIKE_SETTINGS_EVENT_DATA_SYNC,
            ERROR_RECORDS_DATA_SYNC,
            PRESETS_DATA_SYNC,
            REMOVE_COMPLETED_ERRORS,
            SMART_CONTROL_RECORDS_DATA_SYNC,
            RIDE_RECORDS_DATA_SYNC,
            SERVICE_ACTIVITIES_DATA_SYNC,
            SCREEN_SETTINGS_DATA_SYNC
        }
    }
}
