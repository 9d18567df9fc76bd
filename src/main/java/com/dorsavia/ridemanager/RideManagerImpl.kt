/*
 * Drives one ride recording on top of a RideRecorder: RideManager calls start, pause, resume,
 * stop, save or discard the recorder and log most of these steps with RideRecordingEventLogger,
 * mostly in coroutines launched on the given scope. Ride rows live in RideManagerRepository's DAO,
 * which the init block observes to run recovery, to pass rides ready for upload to a work-enqueue
 * collector and to react to the latest ride, while location updates are saved only while
 * isRecording holds. A start runs through trackScreen (configure, foreground service, recorder
 * start, new ride row), and an end runs through trackAction, which may auto-discard or auto-save
 * before logging the end. Preferences such as auto-pause, auto-discard criteria and platform
 * export go to RidePreferencesRepository, while weight, gender and bike id sit in fields read at
 * start or save time.
 */
package com.dorsavia.ridemanager

import analytics.event.CallToAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.maps.model.LatLng
import com.garmin.fit.Gender as FitGender
import com.dorsavia.auth.user.Gender
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.ridemanager.analytics.PauseSource
import com.dorsavia.ridemanager.analytics.ResumeSource
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.dorsavia.ridemanager.analytics.RideRecordingEventLogger
import com.dorsavia.ridemanager.analytics.RideStartSource
import com.dorsavia.ridemanager.repositories.RidePreferencesRepository
import com.dorsavia.ridemanager.repositories.RideManagerRepository
import com.dorsavia.ridemanager.workers.RetryFailedRideUploadsWorker
import com.dorsavia.sensors.EBikeSensor
import app.entity.ProcessingStatus
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.metrics.RideRecorder
import app.browser.AppContextHolder.appContext

/**
 * stateFlow starts Idle and the collectors launched in init live as long as scope;
 * ExperimentalCoroutinesApi is opted into for flatMapLatest in routeTrace.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class RideManagerImpl(
  internal val recorder: RideRecorder,
  private val rideDataStore: RideDataStore,
  internal val bikeConnection: RecordingStateListener,
  internal val rideRepository: RideManagerRepository,
  internal val settingsRepository: RidePreferencesRepository,
  internal val analytics: RideRecordingEventLogger,
  private val context: Context,
  private val scope: CoroutineScope
) : RideManager {

  /**
   * Set by trackAction: true when the ended ride is auto-saved or auto-discarded, false when both
   * are left to a later saveRide or discardRide call.
   */
  private var rideFinalized: Boolean = false
  /**
   * Fallback bike id for getCurrentBikeUuid and the bike stored with a new ride in trackScreen;
   * null means no bike.
   */
  internal var currentBikeUuid: String? = null
  private var userWeight: Float? = null
  /**
   * Code written by setGender: 1 female, 2 male, 3 other, 4 not said; 0 means never set, and
   * trackScreen then leaves the profile's gender alone.
   */
  private var genderCode: Int = 0

  internal val stateFlow = MutableStateFlow<RecordingState>(RecordingState.Idle.INSTANCE)
  private val autoPauseFlow = settingsRepository.autoPauseEnabled
  /**
   * No replay, so collectors see only rides emitted after they subscribe.
   */
  internal val eventSharedFlow = MutableSharedFlow<CompletedRide>()
  private val eventFlow = eventSharedFlow.asSharedFlow()
  /**
   * The filter checks the state at each emission, so points arriving while not recording are
   * dropped rather than buffered.
   */
  private val sampleFlow = rideDataStore.locationUpdates.filter { isRecording() }
  /**
   * Replaced by setCallback; by default it goes to fetchBikeSettingsJson.
   */
  internal var bikeSettingsJsonProvider: suspend (String) -> String? = { fetchBikeSettingsJson(it) }
  private var bikeSettingsReader: suspend (String?) -> String? = { getBikeSettingsJson(it) }
  /**
   * Written by trackAction with the outcome of the auto-discard check for the ride just ended.
   */
  internal var shouldDiscard = false

  init {
    scope.launch { RideRecoveryCollector(this@RideManagerImpl)(this) }
    // distinctUntilChanged keeps an unchanged list of ready rides from reaching the enqueue
    // collector again on every database emission.
    rideRepository.rideDao.observeRidesByStatus(ProcessingStatus.READY_TO_UPLOAD)
      .distinctUntilChanged()
      .onEach { RideWorkEnqueueCollector(this)(it) }
      .launchIn(scope)
    rideRepository.rideDao.observeActiveRide()
      .filterNotNull()
      .distinctUntilChanged()
      .onEach { }
      .launchIn(scope)
    sampleFlow.onEach { saveLocation(it) }.launchIn(scope)
    // A ride whose upload succeeded is announced and then left for deletion.
    rideRepository.rideDao.observeLatestRide()
      .filterNotNull()
      .distinctUntilChanged()
      .onEach { handleUploadSuccess(it) }
      .launchIn(scope)
  }

  /**
   * Declared below init, so it is assigned only after the init block's synchronous part has run,
   * as Kotlin initializes in declaration order.
   */
  private val rideDataFlow = rideDataStore.rideData
  private val recordingStateFlow = stateFlow.asStateFlow()
  private val rideListFlow = RideListFlow(rideRepository.rideDao.observeInProgressRides()
    .distinctUntilChanged())
    .distinctUntilChanged()

  /**
   * Bounds the read at 3000 ms; on timeout it logs an error and returns null, so saveRide skips
   * storing bike settings instead of waiting. Any other exception from the reader propagates.
   */
  private suspend fun readBikeSettingWithTimeout(bikeUuid: String?): String? {
    return try {
      withTimeout(3000L) {
        bikeSettingsReader(bikeUuid)
      }
    } catch (e: TimeoutCancellationException) {
      log("Timeout while reading bike settings", null, LogSeverity.ERROR)
      null
    }
  }

  /**
   * Prefers the bike on the active ride row, so a running ride keeps its bike even if
   * currentBikeUuid changes; falls back to the field when no ride is active or its bikeUuid is
   * null.
   */
  suspend fun getCurrentBikeUuid(): String? = rideRepository.getActiveRide()?.bikeUuid ?: currentBikeUuid

  override fun addSensor(source: EBikeSensor) {
    recorder.attachSensor(source)
  }

  override fun setCallback(bikeSettingsJsonFetcher: suspend (String) -> String) {
    bikeSettingsJsonProvider = bikeSettingsJsonFetcher
  }

  override fun start() {
    recorder.forceResume()
  }

  /**
   * The pause is logged from a coroutine, so the ride id is read after forcePause returns and
   * belongs to whatever ride is active then.
   */
  override fun stop() {
    recorder.forcePause()
    scope.launch {
      analytics.logPauseEvent(PauseSource.Force, rideRepository.getActiveRide()?.rideId)
    }
  }

  override val events: StateFlow<RecordingState> get() = recordingStateFlow

  override fun observeRecordingState(): Flow<RecordingState> = recordingStateFlow

  override fun setWeight(weight: Float) {
    userWeight = weight
  }

  override fun setPlatformEnabled(externalPlatform: ExternalPlatform, enabled: Boolean) {
    scope.launch {
      when (externalPlatform) {
        ExternalPlatform.Strava -> settingsRepository.setStravaExportEnabled(enabled)
      }
    }
  }

  /**
   * Four states count as recording; sampleFlow relies on this to decide which location updates are
   * saved, and every other state returns false.
   */
  override fun isRecording(): Boolean = stateFlow.value in listOf(
    RecordingState.Saved.INSTANCE,
    RecordingState.Resumed.INSTANCE,
    RecordingState.Saving.INSTANCE,
    RecordingState.Discarding.INSTANCE
  )

  override fun observeSamples(): Flow<Boolean> = autoPauseFlow

  /**
   * The when covers every Gender value, so a new enum value fails to compile here until it is
   * mapped.
   */
  override fun setGender(gender: Gender) {
    genderCode = when (gender) {
      Gender.FEMALE -> 1
      Gender.MALE -> 2
      Gender.OTHER -> 3
      Gender.NOT_SAY -> 4
    }
  }

  /**
   * Manual pause: the recorder pauses at once and the event is logged later with the active ride
   * id, which may be null.
   */
  override fun trackEvent(pauseSource: PauseSource.Manual) {
    recorder.pause()
    scope.launch {
      analytics.logPauseEvent(pauseSource, rideRepository.getActiveRide()?.rideId)
    }
  }

  override fun samplesFlow(): Flow<List<InProgressRide>> = rideListFlow

  override val metrics: StateFlow<RideManagerData> get() = rideDataFlow

  /**
   * The active ride's stored trace, then each point it records added to it; without an active ride (saveLocation stores
   * no point then) the trace stays empty.
   */
  override fun routeTrace(): Flow<List<LatLng>> = rideRepository.rideDao.observeActiveRide()
    .distinctUntilChanged()
    .flatMapLatest { rideId ->
      sampleFlow.filter { rideId != null }.runningFold(rideRepository.getRouteTraceForRide(rideId)) { trace, point -> trace.add(point) }
    }

  override fun trackSetting(manual: ResumeSource.Manual) {
    recorder.resume()
    scope.launch {
      analytics.logResumeEvent(manual, rideRepository.getActiveRide()?.rideId)
    }
  }

  override fun eventsFlow(): SharedFlow<CompletedRide> = eventFlow

  /**
   * Looks up the cached debug_ride.fit and exposes it through the file provider authority; a
   * missing file or any exception while resolving it gives null.
   */
  override fun getShareUri(): Uri? {
    val fileHelper = rideRepository.cacheFileWriter
    try {
      val file = fileHelper.getCacheFile("debug_ride.fit")
      if (file.exists()) {
        return fileHelper.getUriForFile2(file, "com.dorsavia.android.fileprovider")
      }
    } catch (e: Exception) {
    }
    return null
  }

  /**
   * Persists the value as the auto-pause preference in the background and applies it to the
   * recorder at once, without waiting for the write.
   */
  override fun setAutoSave(autoSave: Boolean) {
    scope.launch { settingsRepository.setAutoPause(autoSave) }
    recorder.settings.autoPause = autoSave
  }

  /**
   * Order as written: configure comes before start so the recorder begins with the stored sport,
   * subsport, auto-pause and user profile; the ride row is created after the recorder starts, and
   * updateRideName then labels it with timeConnected.
   */
  override fun trackScreen(rideStartSource: RideStartSource, timeConnected: String?) {
    scope.launch {
      val profile = settingsRepository.sport.first()
      val aeroProfile = settingsRepository.subsport.first()

      val config = RideRecorder.RecordingSettings()
      config.autoPause = settingsRepository.autoPauseEnabled.first()
      val gender = genderCode
      // 0 means no gender was set
      if (gender != 0) {
        val userProfile = config.userProfile
        userProfile.gender = gender
        // Only male and female have FIT equivalents; other and not-said stay as the numeric code
        // in userProfile.gender with no FIT gender set.
        if (gender == 2) {
          userProfile.profile.setGender(FitGender.MALE)
        } else if (gender == 1) {
          userProfile.profile.setGender(FitGender.FEMALE)
        }
      }
      // Weight is applied only if setWeight was called before this start.
      userWeight?.let {
        config.userProfile.setWeight(it)
      }

      recorder.configure(config, profile.value, aeroProfile.value)

      context.startForegroundService(Intent(context, RecordingService::class.java))
      recorder.start()
      val rideId = rideRepository.startNewRide(currentBikeUuid, profile)
      rideRepository.rideDao.updateRideName(timeConnected)
      analytics.setBusy(true)
      analytics.logStartEvent(rideStartSource, rideId)
    }
  }

  override fun trackAction(rideEndSource: RideEndSource) {
    val source = rideEndSource
    scope.launch {
      val rideId = rideRepository.getActiveRide()?.rideId
      val condition = settingsRepository.autoDiscardCriteria.first()
      // Example: 800 m over 45,000 ms gives about 0.497 mi and 45 s; with criteria of 0.5 mi and
      // 60 s both are below, so And and Or both discard, while at 900 m (about 0.559 mi) only Or
      // discards. Missing distance or time counts as 0, which is below any non-negative threshold.
      val shouldDiscard = when (condition) {
        StopCondition.Disabled -> false
        is StopCondition.Enabled -> {
          // distance is stored in metres, duration in milliseconds
          val bikeDistance = rideDataFlow.value.distanceInMeters?.let { it / 1609.344 } ?: 0.0
          // With a Long millisecond count the division truncates, so 59,999 ms becomes 59 s.
          val bikeDuration = rideDataFlow.value.elapsedTimeInMilliSeconds?.let { it / 1000 } ?: 0L
          val belowDistance = bikeDistance <= condition.distanceInMiles
          val belowDuration = bikeDuration <= condition.durationInSeconds

          val discard = when (condition.operator) {
            BooleanOperator.And -> belowDistance && belowDuration
            BooleanOperator.Or -> belowDistance || belowDuration
          }
          if (discard) {
            log(
              "Auto-Discarding",
              mapOf(
                "rideDistance" to "$bikeDistance mi",
                "rideDuration" to "$bikeDuration s",
                "autoDiscardCriteria" to condition.toString()
              )
            )
          }
          discard
        }
      }

      rideFinalized = source.isAutoSave || shouldDiscard
      // The local shouldDiscard shadows the property, hence the explicit this@RideManagerImpl
      // qualifier.
      this@RideManagerImpl.shouldDiscard = shouldDiscard
      // The recorder is stopped before either branch, so discardRide resets, and saveRide
      // finishes, a stopped recording.
      recorder.stop()
      if (shouldDiscard) {
        discardRide(null, true)
      } else if (source.isAutoSave) {
        saveRide(null)
      }
      analytics.setBusy(false)
      analytics.logRideEnd(source, rideId)
    }
  }

  override fun setPreference(preferTurboSensors: Boolean?, preferredTurboId: String?) {
    scope.launch { setCurrentBike(preferTurboSensors, preferredTurboId) }
  }

  /**
   * The unique name is the current instant's text, so REPLACE only clashes with a name enqueued at
   * that same instant and separate calls queue separate jobs. The worker waits for a connected
   * network and retries with linear backoff from 10 s (10, 20, 30 s and so on). Throws when
   * appContext is null, since the manager's own context is not used here.
   */
  override fun enqueueRetryWork() {
    val tag = Instant.now().toString()
    val workConstraints =
      Constraints(
        requiredNetworkType =
          NetworkType.CONNECTED
      )
    val inputData = workDataOf()
    val uploadJob =
      appContext?.let {
        WorkManager.getInstance(it)
          .enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<RetryFailedRideUploadsWorker>()
              .setConstraints(workConstraints)
              .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                Duration.ofSeconds(10)
              ).setInputData(inputData).apply {
                // From API 31 the job asks to run expedited, falling back to ordinary work when
                // the app's expedited quota is spent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                  setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
              }
              .build())
      } ?: throw Exception("appContext must be set before enqueueing work requests")
  }

  /**
   * Resume followed by pause leaves the recorder paused whatever state it was in; the foreground
   * service and busy flag are then set as on a normal start.
   */
  override fun recover() {
    recorder.resume()
    recorder.pause()

    context.startForegroundService(Intent(context, RecordingService::class.java))

    analytics.setBusy(true)

    scope.launch { analytics.logPauseEvent(PauseSource.Recovery, rideRepository.getActiveRide()?.rideId) }
  }

  /**
   * Runs the DAO's clearAll in the background; the recorder and rideDataStore are left as they
   * are.
   */
  override fun clearRideManagerDatabase() {
    scope.launch {
      rideRepository.rideDao.clearAll()
    }
  }

  override fun discardRide(cta: CallToAction?) {
    discardRide(cta, false)
  }

  /**
   * Serves both user discards and, with isAutoDiscard true, the auto-discard path in trackAction.
   */
  private fun discardRide(cta: CallToAction?, isAutoDiscard: Boolean) {
    scope.launch {
      val rideId = rideRepository.getActiveRide()?.rideId
      // The recorder drops the ride and its file, so no recovery offers it again.
      recorder.reset()
      // Rows are deleted only when an active ride was found, while the recorder is reset either
      // way.
      rideId?.let { rideRepository.rideDao.deleteActiveRides() }
      // Logged before rideDataStore.clear so the event still carries the ride's final data.
      analytics.logDiscardEvent(cta, rideId, rideDataFlow.value, isAutoDiscard)
      rideDataStore.clear()
    }
  }

  override fun updateAutoDiscardCriteria(autoDiscardCriteria: StopCondition) {
    scope.launch { settingsRepository.setAutoDiscardCriteria(autoDiscardCriteria) }
  }

  override fun removeSensor(source: EBikeSensor) {
    recorder.detachSensor(source)
  }

  /**
   * The active ride is read before finish because its sport and subsport are passed to the
   * recorder; bike settings are stored on the ride first when the read succeeds within the
   * timeout, and the data store is cleared only after finish.
   */
  override fun saveRide(cta: CallToAction?) {
    val ctaSource = cta
    scope.launch {
      val ride = rideRepository.getActiveRide()

      val bikeSettings = readBikeSettingWithTimeout(getCurrentBikeUuid())

      if (bikeSettings != null) {
        rideRepository.rideDao.updateBikeSettingsJson(bikeSettings)
      }

      recorder.finish(ride?.sport?.value, ride?.subSport?.value)
      rideDataStore.clear()

      analytics.logRideSave(ctaSource, ride?.rideId)
    }
  }
}
