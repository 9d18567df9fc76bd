package com.dorsavia.android

import activities.ActivitiesApi
import activities.ThirdPartyTokenApi
import analytics.FirebaseEventLogger
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import aws.AwsApi
import com.dorsavia.android.di.MemoryCacheProvider
import app.sensor.SensorBinding
import bikeregistration.BikeRegistrationApi
import coil.ImageLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dorsavia.android.connectedbike.BikeAutoConnector
import com.dorsavia.android.connectedbike.BikeConnectionMonitor
import com.dorsavia.android.connectedbike.ConnectedBikeManager
import com.dorsavia.android.database.AppDatabase
import com.dorsavia.android.di.AuthEventHandler
import com.dorsavia.android.di.BuildEnvironment
import com.dorsavia.android.di.DiskCacheInitializer
import com.dorsavia.android.di.MemoryCacheInitializer
import com.dorsavia.android.di.TurboConnectProvider
import com.dorsavia.android.logging.CrashReportingHandler
import com.dorsavia.android.repositories.RemoteLoggingRepository
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.utils.FeatureFlagOverrides
import com.dorsavia.android.workers.RemoteLoggingWorker
import com.dorsavia.auth.AuthDependencies
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.AuthManager
import com.dorsavia.auth.UiActionProvider
import com.dorsavia.bikes.database.BikeDatabase
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.bikes.database.BrsBikeDataRepository
import com.dorsavia.bikes.database.ConfigServiceRepository
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationDatabase
import com.dorsavia.bikes.offlineSupport.PendingBikeOperationsRepository
import com.dorsavia.core.AppInfo
import com.dorsavia.core.logging.LogDatabase
import com.dorsavia.core.logging.LogDropper
import com.dorsavia.core.logging.LogRepository
import com.dorsavia.core.network.NetworkLoggingInterceptor
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import com.dorsavia.hiltshared.repositories.PreferencesRepositoryImpl
import com.dorsavia.hiltshared.repositories.UserRepository
import com.dorsavia.ridemanager.RideFileCallback
import com.dorsavia.ridemanager.RideManager
import com.dorsavia.ridemanager.RideManagerImpl
import com.dorsavia.ridemanager.RideRecorderDataUpdateListener
import com.dorsavia.ridemanager.RideRecorderStateChangeListener
import com.dorsavia.ridemanager.analytics.RideAnalytics
import com.dorsavia.ridemanager.database.RideManagerDatabase
import com.dorsavia.ridemanager.repositories.RidePreferencesRepository
import com.dorsavia.ridemanager.repositories.RideRepository
import com.dorsavia.ridemanager.workers.RetryFailedRideUploadsWorker
import com.dorsavia.ridemanager.workers.SaveRideWorker
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turbowrapper.FirmwareRepository
import com.dorsavia.turbowrapper.TurboConnectionManager
import com.dorsavia.turbowrapper.TurboConnector
import com.dorsavia.turbowrapper.TurboContext
import com.dorsavia.turbowrapper.TurboInitializer
import com.dorsavia.turbowrapper.TurboInitializerImpl
import com.dorsavia.turbowrapper.TurboScanner
import com.dorsavia.turbowrapper.TurboSensorManager
import com.dorsavia.turbowrapper.TurboSettingsManager
import com.dorsavia.turbowrapper.TurboTokenAuthenticator
import com.dorsavia.turbowrapper.TurboTuneHelper
import app.sensor.BikeLockManager
import com.dorsavia.turbowrapper.metrics.MetricsAggregator
import com.dorsavia.turbowrapper.metrics.MetricsBuffer
import com.dorsavia.turbowrapper.metrics.MetricsCollector
import com.dorsavia.turbowrapper.metrics.MetricsSerializer
import com.dorsavia.turbowrapper.metrics.TurboMetrics
import com.dorsavia.turbowrapper.metrics.TurboMetricsImpl
import com.dorsavia.turbowrapper.screencustomization.ScreenCustomizationManager
import com.dorsavia.turbowrapper.smartmode.SmartModeManager
import common.AppLogger
import common.CurrentUserIdProvider
import common.FileStore
import configservice.ConfigServiceApi
import converters.ConverterMatcher
import converters.PredicateAdapter
import inject.Provider
import injection.LazyValue
import jsonconverter.JsonConverterFactories
import maps.ProviderMapBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import providers.DoubleCheckProvider
import providers.SingleCheckProvider
import app.metrics.RideRecorder
import recorder.RideRecorderImpl
import remotelogging.RemoteLoggingApi
import retrofit2.Retrofit
import roomsupport.RoomBuilders
import app.time.codec.JsonConfig
import shared.SharedState
import shared.SharedStore
import support.ConnectionSupport
import support.SupportHelper
import workerfactory.AssistedWorkerFactory
import workerfactory.WorkerAssistedFactory
import java.util.Collections
import java.util.Objects

/**
 * Dependency graph for the app. Each binding has an integer index that `SwitchingProvider`
 * switches on. Several bindings depend on each other, so the graph only works while the indices in
 * the fields and in `SwitchingProvider.get` agree.
 */
class AppComponent(
    @JvmField val applicationModule: ApplicationContextModule
) : AppComponentBase() {
    @JvmField val appComponent: AppComponent = this
    @JvmField var logDatabaseProvider: Provider<LogDatabase> = androidx.activity.f_2.f(this, 1)
    @JvmField var logDropperProvider: Provider<LogDropper> = androidx.activity.f_2.f(this, 0)
    @JvmField var firebaseEventLoggerProvider: Provider<FirebaseEventLogger> = androidx.activity.f_2.f(this, 3)
    @JvmField var preferencesRepositoryImplProvider: Provider<PreferencesRepositoryImpl> =
        androidx.activity.f_2.f(this, 5)
    @JvmField var rideRecorderDataUpdateListenerProvider: Provider<RideRecorderDataUpdateListener> =
        androidx.activity.f_2.f(this, 9)
    @JvmField var rideRecorderStateChangeListenerProvider: Provider<RideRecorderStateChangeListener> =
        androidx.activity.f_2.f(this, 8)
    @JvmField var rideManagerDatabaseProvider: Provider<RideManagerDatabase> = androidx.activity.f_2.f(this, 11)
    @JvmField var rideFileCallbackProvider: Provider<RideFileCallback> = androidx.activity.f_2.f(this, 10)
    @JvmField var rideRecorderProvider: Provider<RideRecorder> = androidx.activity.f_2.f(this, 7)
    @JvmField var rideManagerProvider: Provider<RideManager> = androidx.activity.f_2.f(this, 6)
    @JvmField var userPreferencesRepositoryProvider: Provider<UserPreferencesRepository> =
        androidx.activity.f_2.f(this, 4)
    @JvmField var remoteLoggingRepositoryProvider: Provider<RemoteLoggingRepository> =
        androidx.activity.f_2.f(this, 2)
    /**
     * The three worker factory bindings (12, 13, 14) are wrapped in `SingleCheckProvider`. The
     * factory objects hold no dependencies themselves. Each one fetches its repository inside
     * `create`, when the worker is built.
     */
    @JvmField var remoteLoggingWorkerFactoryProvider: Provider<Any> =
        SingleCheckProvider.wrap(SwitchingProvider<Any>(this, 12))
    @JvmField var retryFailedRideUploadsWorkerFactoryProvider: Provider<Any> =
        SingleCheckProvider.wrap(SwitchingProvider<Any>(this, 13))
    @JvmField var saveRideWorkerFactoryProvider: Provider<Any> =
        SingleCheckProvider.wrap(SwitchingProvider<Any>(this, 14))
    @JvmField var bikeDatabaseProvider: Provider<BikeDatabase> = androidx.activity.f_2.f(this, 17)
    @JvmField var turboScannerProvider: Provider<TurboScanner> = androidx.activity.f_2.f(this, 19)
    @JvmField var turboConnectorProvider: Provider<TurboConnector> = androidx.activity.f_2.f(this, 20)
    @JvmField var turboTokenAuthenticatorProvider: Provider<TurboTokenAuthenticator> =
        androidx.activity.f_2.f(this, 21)
    @JvmField var turboTuneHelperProvider: Provider<TurboTuneHelper> = androidx.activity.f_2.f(this, 22)
    @JvmField var firmwareRepositoryProvider: Provider<FirmwareRepository> = androidx.activity.f_2.f(this, 23)
    @JvmField var turboContextProvider: Provider<TurboContext> = androidx.activity.f_2.f(this, 18)
    @JvmField var turboMetricsProvider: Provider<TurboMetrics> = androidx.activity.f_2.f(this, 24)
    @JvmField var bikeRepositoryProvider: Provider<BikeRepository> = androidx.activity.f_2.f(this, 16)
    @JvmField var featureFlagsProvider: Provider<FeatureFlags> = androidx.activity.f_2.f(this, 25)
    @JvmField var bikeConnectionMonitorProvider: Provider<BikeConnectionMonitor> = androidx.activity.f_2.f(this, 26)
    @JvmField var selectedBikeManagerProvider: Provider<SelectedBikeManager> = androidx.activity.f_2.f(this, 27)
    @JvmField var connectedBikeManagerProvider: SwitchingProvider<ConnectedBikeManager> = SwitchingProvider(this, 15)
    @JvmField var imageLoaderProvider: Provider<ImageLoader> = androidx.activity.f_2.f(this, 28)
    @JvmField var turboInitializerProvider: Provider<TurboInitializer> = androidx.activity.f_2.f(this, 29)
    @JvmField var sharedStoreProvider: Provider<SharedStore> = androidx.activity.f_2.f(this, 30)
    @JvmField var appDatabaseProvider: Provider<AppDatabase> = androidx.activity.f_2.f(this, 31)
    @JvmField var sharedStateProvider: Provider<SharedState> = androidx.activity.f_2.f(this, 32)
    @JvmField var scanErrorTrackerProvider: Provider<ScanErrorTracker> = androidx.activity.f_2.f(this, 33)
    @JvmField var rideNotifierProvider: Provider<RideNotifier> = androidx.activity.f_2.f(this, 34)

    companion object {
        @JvmStatic
        fun rideRepository(component: AppComponent): RideRepository {
            val database = component.rideManagerDatabaseProvider.get()
            val rideDao = database.rideDao()
            SupportHelper.requireProvided(rideDao)
            val activitiesApi = component.authenticatedRetrofit().create(ActivitiesApi::class.java)
            // This S3 client has a base URL and nothing else. No converter is added and no client
            // is set, unlike the authenticated Retrofit instances.
            val awsBuilder = Retrofit.Builder()
            awsBuilder.baseUrl("https://s3.amazonaws.com")
            val awsApi = awsBuilder.build().create(AwsApi::class.java)
            val deviceInfoRepository = component.deviceInfoRepository()
            val userRepository = component.userRepository()
            val firebaseEventLogger = component.firebaseEventLogger()
            val rideAnalytics = RideAnalytics(deviceInfoRepository, userRepository, firebaseEventLogger)
            val preferences = component.preferencesRepositoryImplProvider.get()
            val ridePreferencesRepository = RidePreferencesRepository(preferences)
            val fileStore = component.fileStore()
            return RideRepository(rideDao, activitiesApi, awsApi, rideAnalytics, ridePreferencesRepository, fileStore)
        }
    }

    /**
     * Both holders receive this component, so they share its providers.
     */
    override fun appComponentHolder(): ComponentHolder {
        return ComponentHolder(appComponent)
    }

    /**
     * The order matters for the fields below. Logging, crash reporting and auth are set before the
     * worker factory and the bike bindings, which pull in the heavier parts of the graph.
     */
    override fun inject(app: App) {
        app.logDropper = logDropperProvider.get()
        // Fetching the remote logging repository pulls in a large part of the graph. Binding 2
        // needs binding 4 (`UserPreferencesRepository`), and binding 4 needs `RideManager`. That
        // brings in the ride recorder, its listeners, the ride database and a `RideRepository`,
        // all during `inject`.
        app.remoteLoggingRepository = remoteLoggingRepositoryProvider.get()
        app.eventLogger = firebaseEventLogger()
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        SupportHelper.requireProvided(context)
        val logDropper = logDropperProvider.get()
        app.crashReporter = CrashReportingHandler(context, logDropper)
        app.auth = authFacade()
        // The keys are the fully qualified names of the worker classes, written as plain strings.
        // Renaming or moving a worker class is not caught by the compiler, so the matching key
        // must be updated by hand.
        val mapBuilder = ProviderMapBuilder(3, 6)
        mapBuilder.put("com.dorsavia.android.workers.RemoteLoggingWorker", remoteLoggingWorkerFactoryProvider)
        mapBuilder.put(
            "com.dorsavia.ridemanager.workers.RetryFailedRideUploadsWorker",
            retryFailedRideUploadsWorkerFactoryProvider
        )
        mapBuilder.put("com.dorsavia.ridemanager.workers.SaveRideWorker", saveRideWorkerFactoryProvider)
        @Suppress("UNCHECKED_CAST")
        val entries = mapBuilder.entries as Map<String, Provider<Any>>
        // An empty builder yields the shared empty map. Otherwise the factory gets a read-only
        // view, so the set of worker factories cannot change after injection.
        val map = if (entries.isEmpty()) {
            Collections.emptyMap<String, Provider<Any>>()
        } else {
            Collections.unmodifiableMap(entries)
        }
        app.workerFactory = AssistedWorkerFactory(map)
        // Binding 15 builds a new `ConnectedBikeManager` on every `get`. If the provider is not
        // already a `LazyValue`, wrapping it in `DoubleCheckProvider` gives the app one instance,
        // created on first use.
        val connectedBikeManager: Any = connectedBikeManagerProvider
        @Suppress("UNCHECKED_CAST")
        app.connectedBikeLiaison = if (connectedBikeManager is LazyValue<*>) {
            connectedBikeManager as LazyValue<ConnectedBikeManager>
        } else {
            DoubleCheckProvider(Objects.requireNonNull(connectedBikeManagerProvider))
        }
        app.imageLoader = imageLoaderProvider.get()
        app.userPreferencesRepository = userPreferencesRepositoryProvider.get()
        val turboInitializer = turboInitializerProvider.get()
        // This uses the same pattern as the connected bike manager: a provider that is already a
        // `LazyValue` is reused, and any other provider is wrapped so `SensorBinding` sees a
        // single `BikeRepository`.
        val bikeRepositoryProvider = this.bikeRepositoryProvider
        val bikeRepository: LazyValue<BikeRepository>
        if (bikeRepositoryProvider is LazyValue<*>) {
            @Suppress("UNCHECKED_CAST")
            bikeRepository = bikeRepositoryProvider as LazyValue<BikeRepository>
        } else {
            bikeRepository = DoubleCheckProvider(Objects.requireNonNull(bikeRepositoryProvider))
        }
        app.bikeModuleInitializer = SensorBinding(turboInitializer, bikeRepository)
    }

    override fun userComponentHolder(): UserComponentHolder {
        return UserComponentHolder(appComponent)
    }

    /**
     * Rebuilds the `AuthDependencies` on every call, even when the shared auth instance already
     * exists. Only the first successful `initialize` uses them.
     */
    fun authFacade(): AuthFacade {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        SupportHelper.requireProvided(context)
        val firebaseEventLogger = firebaseEventLogger()
        val appLogger = AppLogger()
        val uiActionProvider = UiActionProvider.Default()
        val dependencies = AuthDependencies(
            AppInfo(kotlin.collections.e0_2.a, "Bikeline App", "1.0.0", "48035", BuildEnvironment.current),
            uiActionProvider,
            appLogger,
            firebaseEventLogger,
            AuthEventHandler.INSTANCE
        )
        val lock = kotlinx.coroutines.h0_2.f
        val authFacade: AuthFacade
        // The shared auth instance is initialized only once; later calls reuse it.
        if (kotlinx.coroutines.h0_2.g) {
            authFacade = AuthManager.holder.get()
        } else {
            synchronized(lock) {
                if (!kotlinx.coroutines.h0_2.g) {
                    AuthManager.initialize(context, dependencies)
                    kotlinx.coroutines.h0_2.g = true
                }
            }
            authFacade = AuthManager.holder.get()
        }
        return authFacade
    }

    /**
     * Built fresh on each call. Binding 16 calls this twice, so `BikeRepository` and
     * `PendingBikeOperationsRepository` hold different `ConfigServiceRepository` instances.
     */
    fun configServiceRepository(): ConfigServiceRepository {
        val retrofit = jsonRetrofit()
        val builder = retrofit.newBuilder()
        builder.baseUrl("https://api.company.example/turbo-configuration-service/")
        val configServiceApi = builder.build().create(ConfigServiceApi::class.java)
        return ConfigServiceRepository(configServiceApi)
    }

    /**
     * Builds on `authenticatedRetrofit`, so it carries the auth client and the logging
     * interceptor, and it is rebuilt on every call as well.
     */
    fun jsonRetrofit(): Retrofit {
        val retrofit = authenticatedRetrofit()
        val builder = retrofit.newBuilder()
        // Replaces the matching converter with the JSON one.
        val converterFactories = builder.converterFactories()
        // This removes every factory the predicate matches, not just the first one, from the
        // builder's mutable list of converter factories.
        converterFactories.removeIf(PredicateAdapter(0, ConverterMatcher.INSTANCE))
        val json = JsonConfig.json
        // Retrofit asks converter factories in list order, so appending here places the JSON
        // converter after any factories left in the list.
        converterFactories.add(JsonConverterFactories.create(json, "application/json".toMediaType()))
        return builder.build()
    }

    fun deviceInfoRepository(): DeviceInfoRepository {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        SupportHelper.requireProvided(context)
        return DeviceInfoRepository(context)
    }

    fun userRepository(): UserRepository {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        SupportHelper.requireProvided(context)
        val preferences = preferencesRepositoryImpl()
        return UserRepository(context, preferences)
    }

    fun firebaseEventLogger(): FirebaseEventLogger {
        return firebaseEventLoggerProvider.get()
    }

    fun fileStore(): FileStore {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
        SupportHelper.requireProvided(context)
        return FileStore(context)
    }

    fun preferencesRepositoryImpl(): PreferencesRepositoryImpl {
        return preferencesRepositoryImplProvider.get()
    }

    /**
     * Builds a new Retrofit on every call. It starts from the auth facade's instance and adds a
     * network logging interceptor to a copy of its OkHttp client. `newBuilder` keeps the original
     * client's connection pool and dispatcher. Callers that ask repeatedly therefore get distinct
     * Retrofit objects over the same pool.
     */
    fun authenticatedRetrofit(): Retrofit {
        val authFacade = authFacade()
        val interceptor = NetworkLoggingInterceptor("networking")
        val retrofit: Retrofit = authFacade.retrofitLazy().value
        // This cast throws `ClassCastException` if the auth Retrofit was built with a call factory
        // that is not an `OkHttpClient`.
        val okHttpClient = retrofit.callFactory() as OkHttpClient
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

        /**
         * Dispatches on `id`. Dependencies are fetched through the component's provider fields, so
         * any caching those fields do applies here. An unknown index throws `AssertionError`
         * carrying the index.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val component = this.component
            val id = this.id
            return when (id) {
                0 -> {
                    val database = component.logDatabaseProvider.get()
                    val logDao = database.logDao()
                    SupportHelper.requireProvided(logDao)
                    val fileStore = component.fileStore()
                    val currentUserIdProvider = CurrentUserIdProvider()
                    val repository = LogRepository(logDao, fileStore, currentUserIdProvider)
                    LogDropper(repository) as T
                }
                1 -> {
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val builder = RoomBuilders.databaseBuilder(
                        context,
                        LogDatabase::class.java,
                        "specialized-core-log-database"
                    )
                    builder.c()
                    builder.b() as T
                }
                2 -> {
                    val remoteLoggingApi = component.jsonRetrofit().create(RemoteLoggingApi::class.java)
                    val fileStore = component.fileStore()
                    val awsBuilder = Retrofit.Builder()
                    awsBuilder.baseUrl("https://s3.amazonaws.com")
                    val awsApi = awsBuilder.build().create(AwsApi::class.java)
                    val logDropper = component.logDropperProvider.get()
                    val currentUserIdProvider = CurrentUserIdProvider()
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
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    FirebaseEventLogger(context) as T
                }
                // This binding needs `RideManager`. Anything that asks for user preferences, such
                // as remote logging, therefore builds the ride stack too.
                4 -> {
                    val preferences = component.preferencesRepositoryImplProvider.get()
                    val thirdPartyTokenApi = component.authenticatedRetrofit().create(ThirdPartyTokenApi::class.java)
                    val rideManager = component.rideManagerProvider.get()
                    UserPreferencesRepository(preferences, thirdPartyTokenApi, rideManager) as T
                }
                5 -> {
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    PreferencesRepositoryImpl(context) as T
                }
                // `RideManager` depends on the recorder (7), both listeners (8, 9) and a fresh
                // `RideRepository`. The recorder also needs binding 10, which builds yet another
                // `RideRepository`.
                6 -> {
                    val rideRecorder = component.rideRecorderProvider.get()
                    val dataUpdateListener = component.rideRecorderDataUpdateListenerProvider.get()
                    val stateChangeListener = component.rideRecorderStateChangeListenerProvider.get()
                    val rideRepository = AppComponent.rideRepository(component)
                    val preferences = component.preferencesRepositoryImplProvider.get()
                    // This `RidePreferencesRepository` is separate from the one inside
                    // `rideRepository`. Both wrap the same preferences binding.
                    val ridePreferencesRepository = RidePreferencesRepository(preferences)
                    val deviceInfoRepository = component.deviceInfoRepository()
                    val userRepository = component.userRepository()
                    val firebaseEventLogger = component.firebaseEventLogger()
                    val rideAnalytics = RideAnalytics(deviceInfoRepository, userRepository, firebaseEventLogger)
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    // The ride manager gets its own coroutine scope, created here for each
                    // instance.
                    val scope = SupportHelper.createScope(kotlinx.coroutines.s0_2.b)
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
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val stateChangeListener = component.rideRecorderStateChangeListenerProvider.get()
                    val dataUpdateListener = component.rideRecorderDataUpdateListenerProvider.get()
                    val rideFileCallback = component.rideFileCallbackProvider.get()
                    val filesDir = context.filesDir
                    // The recorder config uses a fixed product name and fixed product and
                    // manufacturer IDs. It always enables recording, and it writes under the app's
                    // files directory.
                    val config = RideRecorder.Config()
                    config.handler = SupportHelper()
                    config.enabled = true
                    val deviceInfo = config.deviceInfo
                    deviceInfo.productName = "Bikeline App"
                    deviceInfo.productId = 63002
                    deviceInfo.manufacturerId = 63
                    RideRecorderImpl(
                        context,
                        dataUpdateListener,
                        config,
                        rideFileCallback,
                        stateChangeListener,
                        filesDir
                    ) as T
                }
                // The state listener is given the data listener from binding 9. If that provider
                // does not cache, the listener given to `RideManager` and to the recorder may be a
                // different object.
                8 -> {
                    val dataUpdateListener = component.rideRecorderDataUpdateListenerProvider.get()
                    RideRecorderStateChangeListener(dataUpdateListener) as T
                }
                9 -> RideRecorderDataUpdateListener() as T
                10 -> {
                    val rideRepository = AppComponent.rideRepository(component)
                    val currentUserIdProvider = CurrentUserIdProvider()
                    RideFileCallback(rideRepository, currentUserIdProvider) as T
                }
                11 -> {
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val builder = RoomBuilders.databaseBuilder(
                        context,
                        RideManagerDatabase::class.java,
                        "specialized-riderecorder-database"
                    )
                    builder.c()
                    builder.b() as T
                }
                // The repository is resolved inside `create`, each time a worker runs. Building
                // the factory therefore touches no databases or network clients.
                12 -> object : WorkerAssistedFactory {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
                        return RemoteLoggingWorker(
                            context,
                            parameters,
                            this@SwitchingProvider.component.remoteLoggingRepositoryProvider.get()
                        )
                    }
                } as T
                // Each worker gets a newly built `RideRepository` through the static helper, not a
                // shared one.
                13 -> object : WorkerAssistedFactory {
                    override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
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
                // `rideManagerProvider`, `bikeRepositoryProvider` and `featureFlagsProvider` are
                // each read twice. The auto connector and the manager share those objects only if
                // the providers cache.
                15 -> {
                    val rideManager = component.rideManagerProvider.get()
                    val connectorRideManager = component.rideManagerProvider.get()
                    val connectorBikeRepository = component.bikeRepositoryProvider.get()
                    val connectorFeatureFlags = component.featureFlagsProvider.get()
                    val applicationModule = component.applicationModule
                    val connectorContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(connectorContext)
                    val bikeAutoConnector = BikeAutoConnector(
                        connectorRideManager,
                        connectorBikeRepository,
                        connectorFeatureFlags,
                        connectorContext
                    )
                    // `BikeConnectionMonitor` (26) and `SelectedBikeManager` (27) each fetch
                    // `RideManager` or `BikeRepository` again, so this one binding spans the ride
                    // and bike stacks.
                    val bikeRepository = component.bikeRepositoryProvider.get()
                    val bikeConnectionMonitor = component.bikeConnectionMonitorProvider.get()
                    val currentUserIdProvider = CurrentUserIdProvider()
                    val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val connectionSupport = ConnectionSupport()
                    val selectedBikeManager = component.selectedBikeManagerProvider.get()
                    val featureFlags = component.featureFlagsProvider.get()
                    ConnectedBikeManager(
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
                // `BikeRepository` needs `TurboContext` (18) directly and through `TurboMetrics`
                // (24), which also reads binding 18.
                16 -> {
                    val database = component.bikeDatabaseProvider.get()
                    val bikeDao = database.bikeDao()
                    SupportHelper.requireProvided(bikeDao)
                    val turboContext = component.turboContextProvider.get()
                    val retrofit = component.jsonRetrofit()
                    val builder = retrofit.newBuilder()
                    builder.baseUrl("https://api.company.example/bike-service/v2/")
                    val bikeRegistrationApi = builder.build().create(BikeRegistrationApi::class.java)
                    val brsBikeDataRepository = BrsBikeDataRepository(bikeRegistrationApi)
                    val configServiceRepository = component.configServiceRepository()
                    val turboMetrics = component.turboMetricsProvider.get()
                    val memoryCacheProvider = MemoryCacheProvider(turboMetrics)
                    val currentUserIdProvider = CurrentUserIdProvider()
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    // The pending operations database is built inline on every `get` of this
                    // binding. It is not exposed as a field, unlike the other Room databases.
                    val pendingBuilder = RoomBuilders.databaseBuilder(
                        context,
                        PendingBikeOperationDatabase::class.java,
                        "pending-bike-operations-database"
                    )
                    pendingBuilder.c()
                    val pendingBikeOperationDao = pendingBuilder.b().pendingBikeOperationDao()
                    SupportHelper.requireProvided(pendingBikeOperationDao)
                    val pendingConfigServiceRepository = component.configServiceRepository()
                    val pendingBikeOperationsRepository = PendingBikeOperationsRepository(
                        pendingBikeOperationDao,
                        pendingConfigServiceRepository
                    )
                    val deviceInfoRepository = component.deviceInfoRepository()
                    BikeRepository(
                        memoryCacheProvider,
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
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val builder = RoomBuilders.databaseBuilder(
                        context,
                        BikeDatabase::class.java,
                        "specialized-bike-database"
                    )
                    builder.c()
                    builder.b() as T
                }
                // The tune helper is fetched four times: for the context itself, the lock manager,
                // screen customization and smart mode. The connect object is read from
                // `TurboConnectProvider` three times. The connection and settings managers share
                // the `Disposer` companion.
                18 -> {
                    val turboScanner = component.turboScannerProvider.get()
                    val turboConnector = component.turboConnectorProvider.get()
                    val turboTokenAuthenticator = component.turboTokenAuthenticatorProvider.get()
                    val turboTuneHelper = component.turboTuneHelperProvider.get()
                    val connect = TurboConnectProvider.get()
                    val companion = Disposer.Companion
                    SupportHelper.requireProvided(companion)
                    val connectionManager = TurboConnectionManager(connect, companion)
                    val lockTuneHelper = component.turboTuneHelperProvider.get()
                    val bikeLockManager = BikeLockManager(lockTuneHelper)
                    val screenTuneHelper = component.turboTuneHelperProvider.get()
                    val screenCustomizationManager = ScreenCustomizationManager(screenTuneHelper)
                    val smartModeTuneHelper = component.turboTuneHelperProvider.get()
                    val smartModeManager = SmartModeManager(smartModeTuneHelper)
                    val firmwareRepository = component.firmwareRepositoryProvider.get()
                    val settingsConnect = TurboConnectProvider.get()
                    val settingsManager = TurboSettingsManager(settingsConnect, companion)
                    val sensorConnect = TurboConnectProvider.get()
                    val sensorManager = TurboSensorManager(sensorConnect)
                    TurboContext(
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
                    val connect = TurboConnectProvider.get()
                    val companion = Disposer.Companion
                    SupportHelper.requireProvided(companion)
                    val firebaseEventLogger = component.firebaseEventLogger()
                    TurboScanner(connect, companion, firebaseEventLogger) as T
                }
                20 -> TurboConnector(TurboConnectProvider.get()) as T
                21 -> TurboTokenAuthenticator() as T
                22 -> {
                    val turboConnector = component.turboConnectorProvider.get()
                    TurboTuneHelper(turboConnector) as T
                }
                23 -> {
                    val connect = TurboConnectProvider.get()
                    FirmwareRepository(connect) as T
                }
                // The metrics pipeline is built fresh: collector, aggregator, serializer and
                // buffer, plus the Turbo context.
                24 -> {
                    val collector = MetricsCollector()
                    val aggregator = MetricsAggregator()
                    val serializer = MetricsSerializer()
                    val buffer = MetricsBuffer()
                    val turboContext = component.turboContextProvider.get()
                    TurboMetricsImpl(collector, aggregator, serializer, buffer, turboContext) as T
                }
                // Feature flags combine user overrides with the default Firebase Remote Config
                // instance.
                25 -> {
                    val currentUserIdProvider = CurrentUserIdProvider()
                    val overrides = FeatureFlagOverrides(currentUserIdProvider)
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    RemoteFeatureFlags(overrides, remoteConfig) as T
                }
                26 -> {
                    val featureFlags = component.featureFlagsProvider.get()
                    val rideManager = component.rideManagerProvider.get()
                    BikeConnectionMonitor(featureFlags, rideManager) as T
                }
                27 -> {
                    val bikeRepository = component.bikeRepositoryProvider.get()
                    SelectedBikeManager(bikeRepository) as T
                }
                // The image loader uses the auth facade's OkHttp client as it is, without the
                // logging interceptor that `authenticatedRetrofit` adds.
                28 -> {
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val authFacade = component.authFacade()
                    val builder = ImageLoader.Builder(context)
                    builder.memoryCache(MemoryCacheInitializer(context))
                    builder.diskCache(DiskCacheInitializer(context))
                    val okHttpClient: OkHttpClient = authFacade.okHttpClientLazy().value
                    builder.okHttpClient(okHttpClient)
                    builder.build() as T
                }
                // `TurboInitializerImpl` needs the `Application` itself, not just a `Context`. The
                // conversion result is checked before use.
                29 -> {
                    val application = SupportHelper.toApplication(component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule))
                    SupportHelper.requireProvided(application)
                    val turboTokenAuthenticator = component.turboTokenAuthenticatorProvider.get()
                    TurboInitializerImpl(application, turboTokenAuthenticator) as T
                }
                30 -> SharedStore() as T
                31 -> {
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    val builder = RoomBuilders.databaseBuilder(
                        context,
                        AppDatabase::class.java,
                        "specialized-database"
                    )
                    builder.c()
                    builder.b() as T
                }
                32 -> SharedState() as T
                33 -> ScanErrorTracker() as T
                34 -> {
                    val context = component.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule)
                    SupportHelper.requireProvided(context)
                    RideNotifier(context) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
