/*
 * Sets up the process at startup: crash reporting, the log collector and its per-entry context, a
 * cached logging UUID, the analytics sink, sensor binding, the connected-bike observers and a
 * chart license. The injected lateinit fields are used only after super.onCreate() has run.
 * Logging and preference work runs in a supervised IO scope that the class owns. Each bike
 * observer gets a fresh scope on one of the sensor hub's dispatchers.
 */
package com.dorsavia.android

import analytics.event.AnalyticsSession
import android.app.Application
import androidx.work.Configuration
import app.chart.view.ChartSurfaceView
import coil.ImageLoader
import coil.ImageLoaderFactory
import dagger.hilt.android.HiltAndroidApp
import com.dorsavia.android.connectedbike.BikeSettingsJsonFetcher
import com.dorsavia.android.connectedbike.ConnectedBikeLiaison
import com.dorsavia.android.connectedbike.ConnectedBikeObserveCoroutine
import com.dorsavia.android.connectedbike.ConnectionAnalyticsObserver
import com.dorsavia.android.connectedbike.ConnectionObserveCoroutine
import com.dorsavia.android.connectedbike.ConnectionStateObserver
import com.dorsavia.android.connectedbike.MidRideConnectionCollector
import com.dorsavia.android.connectedbike.RideStatusObserver
import com.dorsavia.android.connectedbike.SensorSetupObserver
import com.dorsavia.android.connectedbike.SmartControlObserver
import com.dorsavia.android.connectedbike.TurboConnectionLogger
import com.dorsavia.android.connectedbike.TurboSensorObserver
import com.dorsavia.android.logging.CrashReporter
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthState
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import app.activity.db.ActivityDao
import app.activity.db.CompletedRideEntity
import app.browser.AppContextHolder
import com.solvafen.core.enums.FileUploadState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.sensor.SensorBinding
import app.settings.AnalyticsTracker

/**
 * Fixed mode. While it equals "prod", every MODE != "prod" test below is false and the reported
 * server is "prod".
 */
private const val MODE = "prod"

open class AppImp : Application(), Configuration.Provider, ImageLoaderFactory {

    @Inject lateinit var crashReporter: CrashReporter
    @Inject lateinit var workerFactory: workerfactory.AssistedWorkerFactory
    /**
     * Wrapped in dagger.Lazy, so the liaison is not created until get() is called in onCreate.
     */
    @Inject lateinit var connectedBikeLiaison: dagger.Lazy<ConnectedBikeLiaison>
    @Inject lateinit var bikeModuleInitializer: SensorBinding
    @Inject lateinit var auth: AuthFacade
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var logDropper: LogDropper
    @Inject lateinit var remoteLoggingRepository: RemoteLoggingRepository
    @Inject lateinit var userPreferencesRepository: UserPreferencesRepository
    @Inject lateinit var eventLogger: AnalyticsTracker
    @Inject lateinit var activityDao: ActivityDao
    /**
     * Gives Coil the injected loader instead of building a new one, and is final so subclasses
     * cannot replace it.
     */
    final override fun newImageLoader() = imageLoader

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and nothing in this class
     * cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Written by the preference collector on an IO thread and read whenever log info is built,
     * possibly on another thread. It stays null until the first emission.
     */
    @Volatile
    private var installationId: String? = null

    fun configureBugsnag() {
        crashReporter.init(MODE)
    }

    /**
     * Built afresh on each read, and each read also calls configureBugsnag, so crash reporter init
     * can run from here as well as from onCreate.
     */
    final override val workManagerConfiguration: Configuration
        get() {
            configureBugsnag()
            return Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
        }

    /**
     * Reads the current state on every call. A missing profile gives the text "null" for the user
     * UUID, and so does installationId before the flow emits, because toString() on a null
     * receiver returns "null".
     */
    private fun getAdditionalLogInfo(): LogDropper.AdditionalLogInfo {
        val userUuid = auth.usersRepository.profileStore.profileState.value?.uuid.toString()
        val env = if (MODE != "prod") "staging" else MODE
        // Only AuthState.Unauthorized counts as logged out; every other state reports "Logged In".
        val userAuthStatus = if (auth.authState == AuthState.Unauthorized) "Logged Out" else "Logged In"

        return LogDropper.AdditionalLogInfo(
            userUuid,
            mapOf(
                "server" to env,
                "loggedInStatus" to userAuthStatus,
                "coreDesignVersion" to "6.8.1",
                "rideRecorderVersion" to "4.8.1",
                "turboConnectVersion" to "1.4.2",
                "zone5Version" to "2.1.1",
                "installationId" to installationId.toString()
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        configureBugsnag()

        // The second flag is true unless MODE is "prod" and the build type is "release", so a
        // debug build gives true even in prod mode. getAdditionalLogInfo is passed as a reference,
        // so each use reads fresh values.
        logDropper.init(
            scope,
            MODE != "prod" || BuildConfig.BUILD_TYPE != "release",
            "com.dorsavia.android.fileprovider",
            MODE,
            ::getAdditionalLogInfo
        )

        scope.launch {
            remoteLoggingRepository.resolveLogFileName()
        }

        // Keeps installationId equal to the latest stored logging UUID.
        scope.launch {
            userPreferencesRepository.loggingUuidFlow
                .collect {
                    installationId = it
                }
        }

        scope.launch {
            // runBlocking holds this IO thread until the logging UUID flow emits once, and only
            // then is the startup message logged.
            runBlocking { userPreferencesRepository.loggingUuidFlow.first() }
            log("App - onCreate() called", tag = "App")
        }

        // The app-wide analytics sink (ColorUtils.send and the SDK's events go to it).
        AnalyticsSession.eventSink = eventLogger

        bikeModuleInitializer.initialize(auth::performTokenRefresh)

        // get() creates or fetches the liaison. Inside run it is the receiver, so this@run hands
        // it to each observer, and bare names such as rideManager are its members.
        connectedBikeLiaison.get().run {
            rideManager.setCallback(BikeSettingsJsonFetcher(this))

            val bikesFlow = bikesRepository.observeSelectedBikeConnectionEvents()
            val sensorHub = sensorHub

            // Each observer runs in its own scope on the hub's compute or IO context
            CoroutineScope(sensorHub.computeDispatcher).launch {
                // Each scope here has its own job, unrelated to scope, and no handle to it is
                // kept, so nothing in this class cancels these collectors.
                ConnectionStateObserver(this@run, bikesFlow).observe()
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                SensorSetupObserver(this@run, bikesFlow).observe(this)
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                MidRideConnectionCollector(this@run).collect(this, bikesFlow)
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                TurboConnectionLogger(this@run).observe(this, bikesFlow)
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                ConnectionAnalyticsObserver(this@run).observe(bikesFlow)
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                RideStatusObserver(this@run).observe()
            }

            CoroutineScope(sensorHub.ioDispatcher).launch {
                ConnectedBikeObserveCoroutine(this@run, bikesFlow).observe()
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                ConnectionObserveCoroutine(this@run, bikesFlow).observe()
            }

            CoroutineScope(sensorHub.computeDispatcher).launch {
                SmartControlObserver(this@run, bikesFlow).observe()
            }

            CoroutineScope(sensorHub.ioDispatcher).launch {
                TurboSensorObserver(this@run, bikesFlow).observe()
            }

            // Each ride that the ride manager has uploaded is stored as being processed; the rides list asks the
            // activity service for its state until it is finished.
            CoroutineScope(sensorHub.ioDispatcher).launch {
                // uploadedFileId becomes originalFitFileId and createdAt becomes the timestamp.
                // Collecting goes on until the ride manager's flow completes.
                rideManager.eventsFlow().collect { ride ->
                    activityDao.insertActivity(
                        CompletedRideEntity(
                            originalFitFileId = ride.uploadedFileId,
                            timestamp = ride.createdAt,
                            fileUploadState = FileUploadState.processing,
                            name = ride.name,
                        )
                    )
                }
            }

        }

        AppContextHolder.appContext = this
        // If setting the chart license fails, the error is logged and startup continues.
        try {
            ChartSurfaceView.setRuntimeLicenseKey("YOUR_IXVEVIO_LICENSE_KEY")
        } catch (e: Exception) {
            log("Error when setting license", severity = LogSeverity.ERROR, tag = "IxveVio")
        }
    }
}

/**
 * Hilt builds the application injection component from this class, whose behavior comes from
 * BaseApplication.
 */
@HiltAndroidApp class App : BaseApplication()
