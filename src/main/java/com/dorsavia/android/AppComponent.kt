/*
 * Builds the application's object graph by hand. Each field holds a Provider for one numbered
 * binding. The nested SwitchingProvider turns that number into a new object, pulling its
 * dependencies from the component's other providers and helper methods. Most fields wrap their
 * SwitchingProvider in DoubleCheck, so the first get builds the object and every later get returns
 * it. Helpers such as rideRepository, fileStore and authenticatedRetrofit build a new object on
 * every call. Control starts in injectApp, which pulls the top-level services into App, registers
 * three worker factories and hands out lazy handles. Networking comes from the auth SDK:
 * authFacade starts it once per process, authenticatedRetrofit adds request logging to its
 * Retrofit, and jsonRetrofit and the per-service builders derive from that.
 */
package com.dorsavia.android

import analytics.FirebaseEventLogger
import android.content.Context
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import api.RideUploadApi
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.browser.CustomTabsLauncher
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import app.navigation.NavigationChannel
import app.navigation.NavigationManager
import app.sensor.SensorBinding
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dorsavia.android.connectedbike.AutoEndTimer
import com.dorsavia.android.connectedbike.AutoStartMonitor
import com.dorsavia.android.connectedbike.ConnectedBikeLiaison
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.di.TurboConnectProvider
import com.dorsavia.android.logging.CrashReportingHandler
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.composables.WelcomeScreen
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.android.workers.RemoteLoggingWorker
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.AuthConfig2
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthSdk
import com.dorsavia.bikes.database.BikeDatabase
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.bikes.database.BrsBikeDataRepository
import com.dorsavia.bikes.database.ConfigServiceRepository
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationDatabase
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationsRepository
import com.dorsavia.core.CoreConfig
import com.dorsavia.core.logging.LogDatabase
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.core.logging.LogRepository
import com.dorsavia.core.logging.log
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.LocationRepository
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.networking.registration.RegistrationApi
import com.dorsavia.ridemanager.RecordingStateListener
import com.dorsavia.ridemanager.RideDataStore
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.ridemanager.RideManagerImpl
import com.dorsavia.ridemanager.RideRecorderFileCallback
import com.dorsavia.ridemanager.analytics.RideRecordingEventLogger
import com.dorsavia.ridemanager.database.RideManagerDatabase
import com.dorsavia.ridemanager.repositories.RideManagerRepository
import com.dorsavia.ridemanager.repositories.RidePreferencesRepository
import com.dorsavia.ridemanager.workers.RetryFailedRideUploadsWorker
import com.dorsavia.ridemanager.workers.SaveRideWorker
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turbowrapper.AuthenticationListenerHolder
import com.dorsavia.turbowrapper.FirmwareRepository
import com.dorsavia.turbowrapper.LogFilter
import com.dorsavia.turbowrapper.TurboConnector
import com.dorsavia.turbowrapper.TurboDisposerFactory
import com.dorsavia.turbowrapper.TurboDisposerHolder
import com.dorsavia.turbowrapper.TurboScanner
import com.dorsavia.turbowrapper.TurboStartListener
import com.dorsavia.turbowrapper.TurboStarter
import com.dorsavia.turbowrapper.TurboTuneHelper
import com.dorsavia.turbowrapper.TurboWrapperImpl
import com.dorsavia.turbowrapper.bikelock.TurboBikeLockImpl
import com.dorsavia.turbowrapper.metrics.BatteryMetrics
import com.dorsavia.turbowrapper.metrics.HmiMetrics
import com.dorsavia.turbowrapper.metrics.MotorMetrics
import com.dorsavia.turbowrapper.metrics.SystemMetrics
import com.dorsavia.turbowrapper.metrics.TurboMetricsImpl
import com.dorsavia.turbowrapper.screencustomization.BikeScreenManager
import com.dorsavia.turbowrapper.smartmode.TurboSmartControlImpl
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import configservice.ConfigServiceApi
import connections.UserConnectionsRepository
import dagger.Lazy
import dagger.hilt.android.internal.Contexts
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import javax.inject.Provider
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logs.LogUploader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.metrics.RideRecorder
import app.metrics.RideSummaryInfo
import remotelogging.RemoteLoggingApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.time.codec.JsonConfig
import storage.DataStorage
import workerfactory.AssistedWorkerFactory
import workerfactory.WorkerAssistedFactory
import java.util.Collections

/**
 * Holds the application context module and one provider field per binding. The field initializers
 * only create wrappers and build nothing. A SwitchingProvider reads its sibling fields only when
 * get runs, so no binding reads a field before it is set.
 */
class AppComponent(
    @JvmField val applicationModule: ApplicationContextModule
) : AppComponentBase() {
    /**
     * Self-reference handed to the holders from retainedComponentBuilder and
     * serviceComponentBuilder, so they reach the same cached providers.
     */
    @JvmField val appComponent: AppComponent = this
    /**
     * Binding 1 is the Room log database. DoubleCheck keeps one instance per component, and
     * binding 0 reads its DAO from it.
     */
    @JvmField internal var logDatabaseProvider: Provider<LogDatabase> = DoubleCheck.provider(SwitchingProvider(this, 1))
    /**
     * Binding 0 is a LogDropper over a LogRepository. injectApp reads it twice and gets the same
     * object both times because of DoubleCheck.
     */
    @JvmField var logDropperProvider: Provider<LogDropper> = DoubleCheck.provider(SwitchingProvider(this, 0))
    /**
     * Binding 3 is the analytics logger, shared by auth setup, ride analytics and the scanner.
     */
    @JvmField var firebaseEventLoggerProvider: Provider<FirebaseEventLogger> = DoubleCheck.provider(SwitchingProvider(this, 3))
    /**
     * Binding 5 is the preferences store. RidePreferencesRepository, LocationRepository and
     * UserPreferencesRepository all wrap this one instance.
     */
    @JvmField var preferencesRepositoryImplProvider: Provider<UserPreferencesStoreImpl> =
        DoubleCheck.provider(SwitchingProvider(this, 5))
    /**
     * Binding 9 is a RideDataStore with no dependencies. One instance goes to the recorder (7),
     * the state listener (8) and the ride manager (6), so all three see the same ride data.
     */
    @JvmField var rideRecorderDataUpdateListenerProvider: Provider<RideDataStore> =
        DoubleCheck.provider(SwitchingProvider(this, 9))
    /**
     * Binding 8 wraps the shared RideDataStore from binding 9.
     */
    @JvmField var rideRecorderStateChangeListenerProvider: Provider<RecordingStateListener> =
        DoubleCheck.provider(SwitchingProvider(this, 8))
    /**
     * Binding 11 opens the ride recorder Room database. rideRepository reads its ride DAO on every
     * call.
     */
    @JvmField var rideManagerDatabaseProvider: Provider<RideManagerDatabase> = DoubleCheck.provider(SwitchingProvider(this, 11))
    /**
     * Binding 10 pairs a RideManagerRepository of its own with a CoroutineDispatchers instance.
     */
    @JvmField var rideFileCallbackProvider: Provider<RideRecorderFileCallback> = DoubleCheck.provider(SwitchingProvider(this, 10))
    /**
     * Binding 7 yields a RideSummaryInfo typed as RideRecorder, configured in SwitchingProvider.
     */
    @JvmField var rideRecorderProvider: Provider<RideRecorder> = DoubleCheck.provider(SwitchingProvider(this, 7))
    /**
     * Binding 6 is the RideManagerImpl. Bindings 4, 15 and 26 depend on it, so it and its recorder
     * graph are built the first time any of them is requested.
     */
    @JvmField var rideManagerProvider: Provider<RideManager> = DoubleCheck.provider(SwitchingProvider(this, 6))
    /**
     * Binding 4 depends on the ride manager. Getting it also builds the whole ride recording chain
     * if that chain is not built yet.
     */
    @JvmField var userPreferencesRepositoryProvider: Provider<UserPreferencesRepository> =
        DoubleCheck.provider(SwitchingProvider(this, 4))
    /**
     * Binding 2 depends on binding 4, and through it on the ride manager. injectApp requests it
     * early, which forces that chain and the auth SDK start to happen during injection.
     */
    @JvmField var remoteLoggingRepositoryProvider: Provider<RemoteLoggingRepository> =
        DoubleCheck.provider(SwitchingProvider(this, 2))
    /**
     * The three worker factory bindings (12, 13, 14) are wrapped in `SingleCheck`. The
     * factory objects hold no dependencies themselves. Each one fetches its repository inside
     * `create`, when the worker is built.
     */
    @JvmField var remoteLoggingWorkerFactoryProvider: Provider<Any> =
        SingleCheck.provider(SwitchingProvider<Any>(this, 12))
    /**
     * SingleCheck caches after the first get but takes no lock, unlike DoubleCheck. Concurrent
     * first calls may each build a factory object; since the factories hold nothing, any of them
     * works the same.
     */
    @JvmField var retryFailedRideUploadsWorkerFactoryProvider: Provider<Any> =
        SingleCheck.provider(SwitchingProvider<Any>(this, 13))
    @JvmField var saveRideWorkerFactoryProvider: Provider<Any> =
        SingleCheck.provider(SwitchingProvider<Any>(this, 14))
    /**
     * Binding 17 is the bike Room database, read by binding 16.
     */
    @JvmField var bikeDatabaseProvider: Provider<BikeDatabase> = DoubleCheck.provider(SwitchingProvider(this, 17))
    /**
     * Binding 19 is a scanner built from a TurboConnect handle, the Disposer companion and the
     * analytics logger.
     */
    @JvmField var turboScannerProvider: Provider<TurboScanner> = DoubleCheck.provider(SwitchingProvider(this, 19))
    /**
     * Binding 20; the tune helper (22) is built over this same connector.
     */
    @JvmField var turboConnectorProvider: Provider<TurboConnector> = DoubleCheck.provider(SwitchingProvider(this, 20))
    /**
     * Binding 21 is one AuthenticationListenerHolder, shared by the wrapper (18) and the starter
     * (29).
     */
    @JvmField var turboTokenAuthenticatorProvider: Provider<AuthenticationListenerHolder> =
        DoubleCheck.provider(SwitchingProvider(this, 21))
    /**
     * Binding 22. The wrapper asks for it four times and receives the one cached instance each
     * time.
     */
    @JvmField var turboTuneHelperProvider: Provider<TurboTuneHelper> = DoubleCheck.provider(SwitchingProvider(this, 22))
    @JvmField var firmwareRepositoryProvider: Provider<FirmwareRepository> = DoubleCheck.provider(SwitchingProvider(this, 23))
    /**
     * Binding 18 builds a TurboWrapperImpl. The bike repository (16) and the metrics object (24)
     * both receive this one instance.
     */
    @JvmField var turboContextProvider: Provider<TurboWrapperImpl> = DoubleCheck.provider(SwitchingProvider(this, 18))
    /**
     * Binding 24 is a TurboMetricsImpl over four metric objects and the wrapper from binding 18.
     */
    @JvmField var turboMetricsProvider: Provider<TurboMetricsImpl> = DoubleCheck.provider(SwitchingProvider(this, 24))
    /**
     * Binding 16 builds BikeRepository. Because of DoubleCheck, the pending-operations database it
     * opens inline is also opened once per component.
     */
    @JvmField var bikeRepositoryProvider: Provider<BikeRepository> = DoubleCheck.provider(SwitchingProvider(this, 16))
    /**
     * Binding 25 yields a FirebaseRemoteConfigImpl under the RemoteConfig type.
     */
    @JvmField var featureFlagsProvider: Provider<RemoteConfig> = DoubleCheck.provider(SwitchingProvider(this, 25))
    /**
     * Binding 26 yields an AutoEndTimer over the feature flags and the ride manager.
     */
    @JvmField var bikeConnectionMonitorProvider: Provider<AutoEndTimer> = DoubleCheck.provider(SwitchingProvider(this, 26))
    /**
     * Binding 27 yields an AppCompanionManager over the bike repository.
     */
    @JvmField var selectedBikeManagerProvider: Provider<AppCompanionManager> = DoubleCheck.provider(SwitchingProvider(this, 27))
    /**
     * Binding 15 has no DoubleCheck, so each get builds a new ConnectedBikeLiaison with a new
     * AutoStartMonitor and DataStorage. The ride manager, bike repository and flags inside are
     * still the shared cached ones.
     */
    @JvmField var connectedBikeManagerProvider: SwitchingProvider<ConnectedBikeLiaison> = SwitchingProvider(this, 15)
    /**
     * Binding 28 is a Coil ImageLoader. Its HTTP client is read once from the auth facade when the
     * loader is first built.
     */
    @JvmField var imageLoaderProvider: Provider<ImageLoader> = DoubleCheck.provider(SwitchingProvider(this, 28))
    /**
     * Binding 29 is a TurboStarter typed as TurboStartListener.
     */
    @JvmField var turboInitializerProvider: Provider<TurboStartListener> = DoubleCheck.provider(SwitchingProvider(this, 29))
    @JvmField var navigationManager: Provider<NavigationManager> = DoubleCheck.provider(SwitchingProvider(this, 30))
    /**
     * Binding 31 is the app's own Room database; injectApp reads its ride DAO.
     */
    @JvmField var appDatabaseProvider: Provider<AppDatabase> = DoubleCheck.provider(SwitchingProvider(this, 31))
    /**
     * Binding 32 is a single FlowMutex per component.
     */
    @JvmField var sbcMutex: Provider<FlowMutex> = DoubleCheck.provider(SwitchingProvider(this, 32))
    @JvmField var navigationChannel: Provider<NavigationChannel> = DoubleCheck.provider(SwitchingProvider(this, 33))
    /**
     * Binding 34 is a RideNotifier over the application context.
     */
    @JvmField var rideNotifierProvider: Provider<RideNotifier> = DoubleCheck.provider(SwitchingProvider(this, 34))

    companion object {
        // Builds a new RideManagerRepository on every call, with new Retrofit-derived APIs,
        // analytics wrapper, preferences wrapper and file store. Only the ride database,
        // preferences store and event logger come from cached providers. Bindings 6 and 10 and
        // every worker from bindings 13 and 14 each get their own copy.
        @JvmStatic
        fun rideRepository(component: AppComponent): RideManagerRepository {
            val database = component.rideManagerDatabaseProvider.get()
            val rideDao = database.getRideDao()
            // Throws NullPointerException if the DAO is null, instead of passing null into the
            // repository.
            Preconditions.checkNotNullFromProvides(rideDao)
            // Goes through authFacade, so the first call here also starts the auth SDK.
            val activitiesApi = component.authenticatedRetrofit().create(RideUploadApi::class.java)
            // This builder is new. LogUploader gets none of the shared Retrofit's client, logging
            // interceptor or converters, only the server base URL and the default OkHttpClient
            // that Retrofit creates.
            val awsBuilder = Retrofit.Builder()
            awsBuilder.baseUrl(component.context().getServerAddress(""))
            val awsApi = awsBuilder.build().create(LogUploader::class.java)
            val deviceInfoRepository = component.deviceInfoRepository()
            val userRepository = component.userRepository()
            val firebaseEventLogger = component.firebaseEventLogger()
            // A new analytics wrapper combining device info, a LocationRepository and the shared
            // logger.
            val rideAnalytics = RideRecordingEventLogger(deviceInfoRepository, userRepository, firebaseEventLogger)
            val preferences = component.preferencesRepositoryImplProvider.get()
            val ridePreferencesRepository = RidePreferencesRepository(preferences)
            val fileStore = component.fileStore()
            return RideManagerRepository(rideDao, activitiesApi, awsApi, rideAnalytics, ridePreferencesRepository, fileStore)
        }

        /** The auth SDK is started once per process; [authLock] guards [authStarted]. */
        private val authLock = Any()

        // Volatile, so the unlocked read in authFacade sees a true that another thread wrote
        // inside the lock.
        @Volatile
        private var authStarted = false
    }

    /**
     * Each call wraps this same component in a new ComponentHolder.
     */
    override fun retainedComponentBuilder(): ComponentHolder {
        return ComponentHolder(appComponent)
    }

    /**
     * Fills App's fields in order. Getting the remote logging repository on the second line builds
     * the ride manager and starts the auth SDK, so app.auth later only picks up the session. An
     * exception from any of these builds propagates out of injection and leaves the remaining
     * fields unset.
     */
    override fun injectApp(app: App) {
        app.logDropper = logDropperProvider.get()
        app.remoteLoggingRepository = remoteLoggingRepositoryProvider.get()
        app.eventLogger = firebaseEventLogger()
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        Preconditions.checkNotNullFromProvides(context)
        val logDropper = logDropperProvider.get()
        // A new CrashReportingHandler per injection, sharing the cached LogDropper.
        app.crashReporter = CrashReportingHandler(context, logDropper)
        app.auth = authFacade()
        // The expected size of 3 matches the three worker entries below. Each key is a worker's
        // fully qualified class name.
        val mapBuilder = MapBuilder.newMapBuilder<String, Provider<Any>>(3)
        mapBuilder.put("com.dorsavia.android.workers.RemoteLoggingWorker", remoteLoggingWorkerFactoryProvider)
        mapBuilder.put(
            "com.dorsavia.ridemanager.workers.RetryFailedRideUploadsWorker",
            retryFailedRideUploadsWorkerFactoryProvider
        )
        mapBuilder.put("com.dorsavia.ridemanager.workers.SaveRideWorker", saveRideWorkerFactoryProvider)
        @Suppress("UNCHECKED_CAST")
        val entries = mapBuilder.build()
        val map = if (entries.isEmpty()) {
            Collections.emptyMap<String, Provider<Any>>()
        } else {
            // A read-only view, so AssistedWorkerFactory cannot change the registered workers.
            Collections.unmodifiableMap(entries)
        }
        // The providers in this map are bindings 12 to 14, each of which returns a
        // WorkerAssistedFactory, so the cast holds at runtime.
        @Suppress("UNCHECKED_CAST")
        app.workerFactory = AssistedWorkerFactory(map as Map<String, Provider<WorkerAssistedFactory>>)
        // Binding 15 builds a new `ConnectedBikeManager` on every `get`. If the provider is not
        // already a `dagger.Lazy`, wrapping it in `DoubleCheck` gives the app one instance,
        // created on first use.
        val connectedBikeManager: Any = connectedBikeManagerProvider
        // App keeps only the Lazy handle. The liaison, its AutoStartMonitor and its DataStorage
        // are built on its first get.
        @Suppress("UNCHECKED_CAST")
        app.connectedBikeLiaison = if (connectedBikeManager is Lazy<*>) {
            connectedBikeManager as Lazy<ConnectedBikeLiaison>
        } else {
            DoubleCheck.lazy(connectedBikeManagerProvider)
        }
        // The first get of binding 28 builds the ImageLoader and reads the auth client.
        app.imageLoader = imageLoaderProvider.get()
        app.userPreferencesRepository = userPreferencesRepositoryProvider.get()
        // Forces binding 31 to build the Room database now and stores its ride DAO directly.
        app.activityDao = appDatabaseProvider.get().rideDao()
        // Building the TurboStarter needs the Application from the context module and the shared
        // AuthenticationListenerHolder.
        val turboInitializer = turboInitializerProvider.get()
        // This uses the same pattern as the connected bike manager: a provider that is already a
        // `dagger.Lazy` is reused, and any other provider is wrapped so `SensorBinding` sees a
        // single `BikeRepository`.
        val bikeRepositoryProvider = this.bikeRepositoryProvider
        val bikeRepository: Lazy<BikeRepository>
        // This field is built with DoubleCheck.provider, and Dagger's DoubleCheck also implements
        // Lazy. The cast branch therefore reuses the same cache that the rest of the graph reads.
        if (bikeRepositoryProvider is Lazy<*>) {
            @Suppress("UNCHECKED_CAST")
            bikeRepository = bikeRepositoryProvider as Lazy<BikeRepository>
        } else {
            bikeRepository = DoubleCheck.lazy(bikeRepositoryProvider)
        }
        // BikeRepository is not built here; SensorBinding receives only the Lazy handle.
        app.bikeModuleInitializer = SensorBinding(turboInitializer, bikeRepository)
    }

    /**
     * Each call wraps this same component in a new ApplicationModuleHolder.
     */
    override fun serviceComponentBuilder(): ApplicationModuleHolder {
        return ApplicationModuleHolder(appComponent)
    }

    /**
     * Builds an AuthConfig on every call, but only the first call to reach AuthSdk.start uses it.
     * Every call returns whatever AuthSdk.getUserSession gives back once the SDK is started.
     * injectApp, authenticatedRetrofit and binding 28 all call this.
     */
    fun authFacade(): AuthFacade {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        Preconditions.checkNotNullFromProvides(context)
        val firebaseEventLogger = firebaseEventLogger()
        val appLogger = AuthConfig2.Default()
        // Go by the types, not these local names: CustomTabsLauncher fills userConfig, and
        // AuthConfig2.Default fills welcomeConfig.
        val uiActionProvider = CustomTabsLauncher()
        val dependencies = AuthConfig(
            coreConfig = CoreConfig(emptySet(), "Bikeline App", "1.0.0", "48035") { it },
            apiBaseUrl = context.getServerAddress(""),
            userConfig = uiActionProvider,
            welcomeConfig = appLogger,
            analyticsConfig = firebaseEventLogger,
            OnBoardingScreen = { WelcomeScreen(it) }
        )
        val lock = authLock
        val authFacade: AuthFacade
        // The shared auth instance is initialized only once; later calls reuse it.
        if (authStarted) {
            authFacade = AuthSdk.getUserSession()
        } else {
            // Two threads can both see false above. Only the first into the lock starts the SDK;
            // the second then sees true and skips the start.
            synchronized(lock) {
                if (!authStarted) {
                    AuthSdk.start(context, dependencies)
                    authStarted = true
                }
            }
            // Reached after this thread started the SDK, or after another thread did.
            authFacade = AuthSdk.getUserSession()
        }
        return authFacade
    }

    /**
     * Creates a new repository and Retrofit on each call. Binding 16 calls this twice, so
     * BikeRepository and PendingBikeOperationsRepository hold separate instances. The path ends in
     * a slash, which Retrofit requires of a base URL.
     */
    fun configServiceRepository(): ConfigServiceRepository {
        val retrofit = jsonRetrofit()
        val builder = retrofit.newBuilder()
        builder.baseUrl(context().getServerAddress("turbo-configuration-service/"))
        val configServiceApi = builder.build().create(ConfigServiceApi::class.java)
        return ConfigServiceRepository(configServiceApi)
    }

    /**
     * Derives from authenticatedRetrofit, so it keeps the auth client with logging. It then swaps
     * Gson for the kotlinx serialization converter built from JsonConfig.json.
     */
    fun jsonRetrofit(): Retrofit {
        val retrofit = authenticatedRetrofit()
        val builder = retrofit.newBuilder()
        // Replaces the matching converter with the JSON one.
        val converterFactories = builder.converterFactories()
        // Retrofit asks converter factories in order, and Gson accepts almost any type. If Gson
        // stayed, it would handle every body before the JSON converter got a chance.
        converterFactories.removeIf { it is GsonConverterFactory }
        val json = JsonConfig.json
        // Appended last, so any other factories still in the list are consulted first.
        converterFactories.add(json.asConverterFactory("application/json".toMediaType()))
        return builder.build()
    }

    /**
     * Throws NullPointerException if the module yields no context.
     */
    fun context(): Context {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        Preconditions.checkNotNullFromProvides(context)
        return context
    }

    /**
     * Returns a new DeviceInfoRepository on each call.
     */
    fun deviceInfoRepository(): DeviceInfoRepository {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        Preconditions.checkNotNullFromProvides(context)
        return DeviceInfoRepository(context)
    }

    /**
     * Returns a LocationRepository despite the method's name. Each call builds a new one over the
     * cached preferences store.
     */
    fun userRepository(): LocationRepository {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        Preconditions.checkNotNullFromProvides(context)
        val preferences = preferencesRepositoryImpl()
        return LocationRepository(context, preferences)
    }

    fun firebaseEventLogger(): FirebaseEventLogger {
        return firebaseEventLoggerProvider.get()
    }

    /**
     * Returns a new CacheFileWriter on each call. Bindings 0 and 2 and each rideRepository call
     * get their own.
     */
    fun fileStore(): CacheFileWriter {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        Preconditions.checkNotNullFromProvides(context)
        return CacheFileWriter(context)
    }

    fun preferencesRepositoryImpl(): UserPreferencesStoreImpl {
        return preferencesRepositoryImplProvider.get()
    }

    /**
     * Starts from the Retrofit that the auth SDK exposes through apiResponses. It rebuilds that
     * Retrofit with a client that adds a logging interceptor tagged "networking". The interceptor
     * goes on a new client built on every call, so repeated calls do not stack loggers on the
     * SDK's own client.
     */
    fun authenticatedRetrofit(): Retrofit {
        val authFacade = authFacade()
        val interceptor = HttpLoggingInterceptor { log(it, tag = "networking") }
        // Whatever value apiResponses holds at this moment is captured. A later change is not seen
        // by the Retrofit returned here.
        val retrofit: Retrofit = authFacade.apiResponses.value
        // Fails with ClassCastException if the SDK's Retrofit uses a call factory that is not an
        // OkHttpClient.
        val okHttpClient = retrofit.callFactory() as OkHttpClient
        // newBuilder shares the original client's connection pool and dispatcher. The added
        // interceptor applies only to the new client.
        val clientBuilder = okHttpClient.newBuilder()
        clientBuilder.addInterceptor(interceptor)
        val client = clientBuilder.build()
        val builder = retrofit.newBuilder()
        builder.client(client)
        return builder.build()
    }

    // Creates the binding with the given index each time it is asked for.
    class SwitchingProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val component = this.component
            val id = this.id
            return when (id) {
                // A LogDropper over a LogRepository, built from binding 1's log DAO, a new file
                // writer and a CoroutineDispatchers instance.
                0 -> {
                    val database = component.logDatabaseProvider.get()
                    val logDao = database.logDao()
                    Preconditions.checkNotNullFromProvides(logDao)
                    val fileStore = component.fileStore()
                    val currentUserIdProvider = CoroutineDispatchers()
                    val repository = LogRepository(logDao, fileStore, currentUserIdProvider)
                    LogDropper(repository) as T
                }
                1 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    val builder = Room.databaseBuilder(
                        context,
                        LogDatabase::class.java,
                        "specialized-core-log-database"
                    )
                    // When no migration path exists between schema versions, Room drops and
                    // recreates the database. Stored logs are deleted instead of the app crashing.
                    builder.fallbackToDestructiveMigration()
                    builder.build() as T
                }
                2 -> {
                    // Uses the JSON Retrofit, which also starts the auth SDK if it has not
                    // started.
                    val remoteLoggingApi = component.jsonRetrofit().create(RemoteLoggingApi::class.java)
                    val fileStore = component.fileStore()
                    val awsBuilder = Retrofit.Builder()
                    awsBuilder.baseUrl(component.context().getServerAddress(""))
                    val awsApi = awsBuilder.build().create(LogUploader::class.java)
                    // Shares the LogDropper from binding 0.
                    val logDropper = component.logDropperProvider.get()
                    val currentUserIdProvider = CoroutineDispatchers()
                    // Pulls in binding 4, which in turn builds the ride manager.
                    val userPreferencesRepository = component.userPreferencesRepositoryProvider.get()
                    RemoteLoggingRepository(
                        remoteLoggingApi,
                        fileStore,
                        awsApi,
                        logDropper,
                        currentUserIdProvider,
                        userPreferencesRepository
                    ) as T
                }
                3 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    FirebaseEventLogger(context) as T
                }
                4 -> {
                    val preferences = component.preferencesRepositoryImplProvider.get()
                    // Retrofit implements the UserConnectionsRepository interface over the
                    // authenticated client.
                    val thirdPartyTokenApi = component.authenticatedRetrofit().create(UserConnectionsRepository::class.java)
                    // Forces the full ride manager graph of binding 6.
                    val rideManager = component.rideManagerProvider.get()
                    UserPreferencesRepository(preferences, thirdPartyTokenApi, rideManager) as T
                }
                5 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    UserPreferencesStoreImpl(context) as T
                }
                6 -> {
                    // Binding 7 is built first, and it builds bindings 8, 9 and 10 itself. The
                    // next two gets then return those cached instances.
                    val rideRecorder = component.rideRecorderProvider.get()
                    val dataUpdateListener = component.rideRecorderDataUpdateListenerProvider.get()
                    val stateChangeListener = component.rideRecorderStateChangeListenerProvider.get()
                    // A separate repository from the one inside binding 10.
                    val rideRepository = AppComponent.rideRepository(component)
                    val preferences = component.preferencesRepositoryImplProvider.get()
                    val ridePreferencesRepository = RidePreferencesRepository(preferences)
                    val deviceInfoRepository = component.deviceInfoRepository()
                    val userRepository = component.userRepository()
                    val firebaseEventLogger = component.firebaseEventLogger()
                    val rideAnalytics = RideRecordingEventLogger(deviceInfoRepository, userRepository, firebaseEventLogger)
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    // A new IO scope owned by the manager. CoroutineScope adds a Job when the
                    // context has none, so cancelling the scope cancels all its children.
                    val scope = CoroutineScope(Dispatchers.IO)
                    RideManagerImpl(
                        rideRecorder,
                        dataUpdateListener,
                        stateChangeListener,
                        rideRepository,
                        ridePreferencesRepository,
                        rideAnalytics,
                        context,
                        scope
                    ) as T
                }
                7 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    val stateChangeListener = component.rideRecorderStateChangeListenerProvider.get()
                    val dataUpdateListener = component.rideRecorderDataUpdateListenerProvider.get()
                    val rideFileCallback = component.rideFileCallbackProvider.get()
                    // Recordings go under the app's private files directory.
                    val filesDir = context.filesDir
                    val config = RideRecorder.Configuration2()
                    // The name and numeric limits are set on the object returned by
                    // recorderSettings before the configuration goes to RideSummaryInfo.
                    config.enabled = true
                    val deviceInfo = config.recorderSettings
                    deviceInfo.name = "Bikeline App"
                    deviceInfo.minValue = 63002
                    deviceInfo.defaultValue = 63
                    RideSummaryInfo(
                        context,
                        dataUpdateListener,
                        config,
                        rideFileCallback,
                        stateChangeListener,
                        filesDir
                    ) as T
                }
                8 -> {
                    // Shares binding 9's store with the recorder and the ride manager.
                    val dataUpdateListener = component.rideRecorderDataUpdateListenerProvider.get()
                    RecordingStateListener(dataUpdateListener) as T
                }
                9 -> RideDataStore() as T
                10 -> {
                    // Gets its own RideManagerRepository from rideRepository.
                    val rideRepository = AppComponent.rideRepository(component)
                    val currentUserIdProvider = CoroutineDispatchers()
                    RideRecorderFileCallback(rideRepository, currentUserIdProvider) as T
                }
                11 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    val builder = Room.databaseBuilder(
                        context,
                        RideManagerDatabase::class.java,
                        "specialized-riderecorder-database"
                    )
                    // Same destructive fallback as the log database: ride data here is dropped on
                    // a schema change with no migration.
                    builder.fallbackToDestructiveMigration()
                    builder.build() as T
                }
                // The repository is looked up when create runs. Binding 2 is cached, so every
                // RemoteLoggingWorker shares one repository.
                12 -> object : WorkerAssistedFactory {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
                        return RemoteLoggingWorker(
                            context,
                            parameters,
                            this@SwitchingProvider.component.remoteLoggingRepositoryProvider.get()
                        )
                    }
                } as T
                13 -> object : WorkerAssistedFactory {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
                        // Each worker gets a new RideManagerRepository from rideRepository.
                        return RetryFailedRideUploadsWorker(
                            context,
                            parameters,
                            AppComponent.rideRepository(this@SwitchingProvider.component)
                        )
                    }
                } as T
                14 -> object : WorkerAssistedFactory {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
                        return SaveRideWorker(
                            context,
                            parameters,
                            AppComponent.rideRepository(this@SwitchingProvider.component)
                        )
                    }
                } as T
                // Each get calls rideManagerProvider, bikeRepositoryProvider and
                // featureFlagsProvider twice. DoubleCheck returns the same instances, so the
                // monitor and the liaison share one ride manager, repository and flag set.
                15 -> {
                    val rideManager = component.rideManagerProvider.get()
                    val connectorRideManager = component.rideManagerProvider.get()
                    val connectorBikeRepository = component.bikeRepositoryProvider.get()
                    val connectorFeatureFlags = component.featureFlagsProvider.get()
                    val applicationModule = component.applicationModule
                    val connectorContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    Preconditions.checkNotNullFromProvides(connectorContext)
                    // A new AutoStartMonitor is built for each liaison.
                    val bikeAutoConnector = AutoStartMonitor(
                        connectorRideManager,
                        connectorBikeRepository,
                        connectorFeatureFlags,
                        connectorContext
                    )
                    val bikeRepository = component.bikeRepositoryProvider.get()
                    // The AutoEndTimer (26) depends on the flags and ride manager already built
                    // above.
                    val bikeConnectionMonitor = component.bikeConnectionMonitorProvider.get()
                    val currentUserIdProvider = CoroutineDispatchers()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    // A new DataStorage is built each time.
                    val connectionSupport = DataStorage()
                    val selectedBikeManager = component.selectedBikeManagerProvider.get()
                    val featureFlags = component.featureFlagsProvider.get()
                    ConnectedBikeLiaison(
                        rideManager,
                        bikeAutoConnector,
                        bikeRepository,
                        bikeConnectionMonitor,
                        currentUserIdProvider,
                        context,
                        connectionSupport,
                        selectedBikeManager,
                        featureFlags
                    ) as T
                }
                // Its registration API targets "bike-service/v2/" on top of the JSON Retrofit, so
                // it keeps the auth client and logging.
                16 -> {
                    val database = component.bikeDatabaseProvider.get()
                    val bikeDao = database.getBikeDao()
                    Preconditions.checkNotNullFromProvides(bikeDao)
                    // Triggers binding 18, which builds the whole wrapper graph.
                    val turboContext = component.turboContextProvider.get()
                    val retrofit = component.jsonRetrofit()
                    val builder = retrofit.newBuilder()
                    builder.baseUrl(component.context().getServerAddress("bike-service/v2/"))
                    val bikeRegistrationApi = builder.build().create(RegistrationApi::class.java)
                    val brsBikeDataRepository = BrsBikeDataRepository(bikeRegistrationApi)
                    val configServiceRepository = component.configServiceRepository()
                    // Binding 24 receives the same wrapper instance fetched just above.
                    val turboMetrics = component.turboMetricsProvider.get()
                                        val currentUserIdProvider = CoroutineDispatchers()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    // This database has no provider of its own. It is opened here, and it is
                    // opened once per component only because binding 16 is cached.
                    val pendingBuilder = Room.databaseBuilder(
                        context,
                        PendingBikeOperationDatabase::class.java,
                        "pending-bike-operations-database"
                    )
                    pendingBuilder.fallbackToDestructiveMigration()
                    val pendingBikeOperationDao = pendingBuilder.build().getPendingBikeOperationDao()
                    Preconditions.checkNotNullFromProvides(pendingBikeOperationDao)
                    // A second ConfigServiceRepository, separate from the one given to
                    // BikeRepository.
                    val pendingConfigServiceRepository = component.configServiceRepository()
                    val pendingBikeOperationsRepository = PendingBikeOperationsRepository(
                        pendingBikeOperationDao,
                        pendingConfigServiceRepository
                    )
                    val deviceInfoRepository = component.deviceInfoRepository()
                    BikeRepository(
                        turboMetrics,
                        bikeDao,
                        brsBikeDataRepository,
                        configServiceRepository,
                        pendingBikeOperationsRepository,
                        currentUserIdProvider,
                        deviceInfoRepository,
                        turboContext
                    ) as T
                }
                17 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    val builder = Room.databaseBuilder(
                        context,
                        BikeDatabase::class.java,
                        "specialized-bike-database"
                    )
                    builder.fallbackToDestructiveMigration()
                    builder.build() as T
                }
                18 -> {
                    // Assembles the TurboWrapperImpl. TurboConnect is requested three times here,
                    // once for the connection, settings and sensor managers each.
                    val turboScanner = component.turboScannerProvider.get()
                    val turboConnector = component.turboConnectorProvider.get()
                    val turboTokenAuthenticator = component.turboTokenAuthenticatorProvider.get()
                    val turboTuneHelper = component.turboTuneHelperProvider.get()
                    val connect = TurboConnectProvider.provideTurboConnect()
                    val companion = Disposer.Companion
                    // Throws NullPointerException if the companion is null.
                    Preconditions.checkNotNullFromProvides(companion)
                    val connectionManager = TurboDisposerFactory(connect, companion)
                    // The lock, screen and smart mode managers all receive the same cached tune
                    // helper as the wrapper.
                    val lockTuneHelper = component.turboTuneHelperProvider.get()
                    val bikeLockManager = TurboBikeLockImpl(lockTuneHelper)
                    val screenTuneHelper = component.turboTuneHelperProvider.get()
                    val screenCustomizationManager = BikeScreenManager(screenTuneHelper)
                    val smartModeTuneHelper = component.turboTuneHelperProvider.get()
                    val smartModeManager = TurboSmartControlImpl(smartModeTuneHelper)
                    val firmwareRepository = component.firmwareRepositoryProvider.get()
                    val settingsConnect = TurboConnectProvider.provideTurboConnect()
                    // The settings manager uses the same Disposer companion as the connection
                    // manager.
                    val settingsManager = TurboDisposerHolder(settingsConnect, companion)
                    val sensorConnect = TurboConnectProvider.provideTurboConnect()
                    val sensorManager = LogFilter(sensorConnect)
                    TurboWrapperImpl(
                        turboScanner,
                        turboConnector,
                        turboTokenAuthenticator,
                        turboTuneHelper,
                        connectionManager,
                        bikeLockManager,
                        screenCustomizationManager,
                        smartModeManager,
                        firmwareRepository,
                        settingsManager,
                        sensorManager
                    ) as T
                }
                19 -> {
                    val connect = TurboConnectProvider.provideTurboConnect()
                    val companion = Disposer.Companion
                    Preconditions.checkNotNullFromProvides(companion)
                    val firebaseEventLogger = component.firebaseEventLogger()
                    TurboScanner(connect, companion, firebaseEventLogger) as T
                }
                20 -> TurboConnector(TurboConnectProvider.provideTurboConnect()) as T
                21 -> AuthenticationListenerHolder() as T
                22 -> {
                    // Builds on the cached connector from binding 20.
                    val turboConnector = component.turboConnectorProvider.get()
                    TurboTuneHelper(turboConnector) as T
                }
                23 -> {
                    val connect = TurboConnectProvider.provideTurboConnect()
                    FirmwareRepository(connect) as T
                }
                24 -> {
                    // The metric objects are new on each build; the wrapper is the cached one.
                    val collector = BatteryMetrics()
                    val aggregator = MotorMetrics()
                    val serializer = SystemMetrics()
                    val buffer = HmiMetrics()
                    val turboContext = component.turboContextProvider.get()
                    TurboMetricsImpl(collector, aggregator, serializer, buffer, turboContext) as T
                }
                25 -> {
                    val currentUserIdProvider = CoroutineDispatchers()
                    val overrides = DataSourceHolder(currentUserIdProvider)
                    // Returns the Remote Config instance of the default Firebase app, paired with
                    // local overrides.
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    FirebaseRemoteConfigImpl(overrides, remoteConfig) as T
                }
                26 -> {
                    val featureFlags = component.featureFlagsProvider.get()
                    val rideManager = component.rideManagerProvider.get()
                    AutoEndTimer(featureFlags, rideManager) as T
                }
                27 -> {
                    val bikeRepository = component.bikeRepositoryProvider.get()
                    AppCompanionManager(bikeRepository) as T
                }
                // The memory and disk caches are passed as lambdas, which Coil calls lazily on
                // first use.
                28 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    val authFacade = component.authFacade()
                    val builder = ImageLoader.Builder(context)
                    builder.memoryCache { MemoryCache.Builder(context).build() }
                    // The disk cache lives under cacheDir/image_cache, which the system may clear
                    // when storage runs low.
                    builder.diskCache { DiskCache.Builder().directory(context.cacheDir.resolve("image_cache")).build() }
                    // The client is taken once from authTokens.value. The cached loader keeps this
                    // client for its lifetime.
                    val okHttpClient: OkHttpClient = authFacade.authTokens.value
                    builder.okHttpClient(okHttpClient)
                    builder.build() as T
                }
                29 -> {
                    // TurboStarter needs the Application, which is taken from the module's
                    // context.
                    val application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule))
                    Preconditions.checkNotNullFromProvides(application)
                    val turboTokenAuthenticator = component.turboTokenAuthenticatorProvider.get()
                    TurboStarter(application, turboTokenAuthenticator) as T
                }
                30 -> NavigationManager() as T
                31 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    val builder = Room.databaseBuilder(
                        context,
                        AppDatabase::class.java,
                        "specialized-database"
                    )
                    builder.fallbackToDestructiveMigration()
                    builder.build() as T
                }
                32 -> FlowMutex() as T
                33 -> NavigationChannel() as T
                // Binding 34 builds a RideNotifier over the application context.
                34 -> {
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule)
                    Preconditions.checkNotNullFromProvides(context)
                    RideNotifier(context) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
