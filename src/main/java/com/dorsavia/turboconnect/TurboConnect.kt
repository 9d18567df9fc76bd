/*
 * TurboConnect is the SDK's public facade: the companion builds a private Koin context and hands
 * out the instance, and each instance method forwards to a Bluetooth manager, a use case or an
 * event publisher taken from that context. startInternal checks the app_id and app_secret
 * resources, registers the Koin modules, sets logging and network monitoring, and then starts
 * repository initialisation in the background. getInstance only works after start has built the
 * context, and stop closes it. Subscription methods wrap a publisher's Disposable in Success, and
 * callback-based methods return results asynchronously through the use cases.
 */
package com.dorsavia.turboconnect

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.le.ScanResult
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.koin.TurboSDKKoinContext
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.log.ConsoleLogger
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.auth.Policy.*
import com.dorsavia.turboconnect.model.`catch`
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.ota.FirmwareBundle
import com.dorsavia.turboconnect.model.tune.FactoryTunePreset
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.BikeScannerPublisher
import com.dorsavia.turboconnect.pubsub.BluetoothPublisher
import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.ErrorEventPublisher
import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.KnownBikesPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.BikeMetricsTranslationRepository
import com.dorsavia.turboconnect.repository.AssistModesRepository
import com.dorsavia.turboconnect.repository.ErrorRulesRepository
import com.dorsavia.turboconnect.repository.ErrorTranslationRepository
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.KnownBikesRepository
import com.dorsavia.turboconnect.repository.MotorConfigurationRepository
import com.dorsavia.turboconnect.repository.SmartControlRepository
import com.dorsavia.turboconnect.repository.TranslationRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.security.AccessPolicy
import com.dorsavia.turboconnect.security.AuthorizationScope
import com.dorsavia.turboconnect.security.AuthorizationScope.PROFILE
import com.dorsavia.turboconnect.security.SecuredMethod
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.OfflineBikeSettingsUseCase
import com.dorsavia.turboconnect.usecase.altimetercalibration.AltimeterCalibrationUseCase
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import com.dorsavia.turboconnect.usecase.diagnose.DiagnoseUseCase
import com.dorsavia.turboconnect.usecase.diagnose.ErrorReportingUseCase
import com.dorsavia.turboconnect.usecase.diagnose.ServiceRecallUseCase
import com.dorsavia.turboconnect.usecase.offline.OfflineSupportUseCase
import com.dorsavia.turboconnect.usecase.ota.OtaUseCase
import com.dorsavia.turboconnect.usecase.tune.AppConnectionUseCase
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import com.dorsavia.turboconnect.usecase.tune.BikeSnapshotUseCase
import com.dorsavia.turboconnect.usecase.tune.PresetsUseCase
import com.dorsavia.turboconnect.usecase.tune.ScreenSettingsUseCase
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import com.dorsavia.turboconnect.util.network.NetworkEvent
import com.dorsavia.turboconnect.util.network.NetworkStateHolder
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class TurboConnect : ITurboConnect, KoinComponent {

    /**
     * Every get() and inject() in this class goes through getKoin(), which reads koinDelegate.
     * This property must stay above the dependency fields, because Kotlin runs property
     * initializers in order. If it were moved below them, the first get() would read koinDelegate
     * before it was assigned.
     */
    private val koinDelegate = TurboSDKKoinComponent()
    /**
     * This override sends dependency lookups to the SDK's own Koin context, not a global Koin
     * instance, so the facade only sees definitions registered by buildKoinApplication.
     */
    override fun getKoin(): Koin = koinDelegate.getKoin()

    // Dependencies are resolved in this order when the instance is created; "by inject()" ones on first use
    private val bluetoothManager: BluetoothManager = get()
    private val knownBikesRepository: KnownBikesRepository = get()
    private val authenticationUseCase: AuthenticationUseCase = get()
    private val tuneUseCase: TuneUseCase = get()
    private val diagnoseUseCase: DiagnoseUseCase = get()
    private val bikeSnapshotUseCase: BikeSnapshotUseCase = get()
    private val bikeSettingsUseCase: BikeSettingsUseCase = get()
    private val errorReportingUseCase: ErrorReportingUseCase = get()
    private val offlineSupportUseCase: OfflineSupportUseCase = get()
    private val offlineBikeSettingsUseCase: OfflineBikeSettingsUseCase = get()
    private val appConnectionUseCase: AppConnectionUseCase = get()
    private val presetsUseCase: PresetsUseCase by inject()
    /**
     * Unlike otaUseCase below, this is resolved on first access, which is the first
     * getFirmwareBundles call. A missing definition therefore fails at that call and not when the
     * facade is constructed.
     */
    private val lazyOtaUseCase: OtaUseCase by inject()
    private val bikeLockUseCase: BikeLockUseCase = get()
    private val screenSettingsUseCase: ScreenSettingsUseCase = get()
    private val otaUseCase: OtaUseCase = get()
    private val altimeterCalibrationUseCase: AltimeterCalibrationUseCase = get()

    /**
     * These publishers are resolved lazily, so each one is first looked up when its subscribe
     * method is called.
     */
    private val bikeConnectionPublisher: BikeConnectionPublisher by inject()
    private val bikeScannerPublisher: BikeScannerPublisher by inject()
    private val knownBikesPublisher: KnownBikesPublisher = get()
    private val bluetoothPublisher: BluetoothPublisher = get()
    private val errorEventPublisher: ErrorEventPublisher by inject()
    private val readPublisher: ReadPublisher = get()
    private val writePublisher: WritePublisher = get()
    private val notifyPublisher: NotifyPublisher = get()

    /**
     * Naming the companion Build hides android.os.Build inside it, which is why the device
     * properties below use the fully qualified android.os.Build.
     */
    companion object Build {

        // This public entry point uses the default TurboSDKKoinContextImpl and the caller's
        // authenticator. Call it once before getInstance, because it builds the context that
        // getInstance reads.
        fun start(application: Application, tokenAuthenticator: TokenAuthenticator) {
            startInternal(application = application, tokenAuthenticator = tokenAuthenticator)
        }

        // Resolves ITurboConnect from the SDK context filled by start, not from any global Koin.
        @JvmStatic
        @SecuredMethod(scope = AuthorizationScope.API)
        fun getInstance(): ITurboConnect {
            return TurboSDKKoinContextImpl.get().get()
        }

        // Closes the SDK Koin context while holding the companion object's monitor, so concurrent
        // stop calls close it one at a time. Anything resolved afterwards depends on start being
        // called again.
        fun stop() {
            synchronized(this) {
                TurboSDKKoinContextImpl.get().close()
            }
        }

        // Each getter reads the platform value on every access, so nothing is cached in the
        // companion.
        val MANUFACTURER: String
            get() = android.os.Build.MANUFACTURER

        val MODEL: String
            get() = android.os.Build.MODEL

        val RELEASE: String
            get() = android.os.Build.VERSION.RELEASE

        val SDK_INT: Int
            get() = android.os.Build.VERSION.SDK_INT

        // The koinContext parameter can be swapped for another TurboSDKKoinContext. The steps run
        // in order: validate resources, build Koin, then read values that need the context. The
        // log level becomes the index of the uppercased log_level string in Log.LOG_LEVELS; for
        // example "debug" becomes "DEBUG" and takes that entry's index, and a value not in the
        // list gives indexOf's -1.
        internal fun startInternal(
            application: Application,
            koinContext: TurboSDKKoinContext = TurboSDKKoinContextImpl,
            tokenAuthenticator: TokenAuthenticator = object : TokenAuthenticator {
                // The default authenticator always yields the fixed "NO_TOKEN" string instead of a
                // real token.
                override fun refreshToken(): String = "NO_TOKEN"
                // The listener is called right away, inside registration, so any code registering
                // a listener gets "NO_TOKEN" before registerAuthenticationListener returns.
                override fun registerAuthenticationListener(listener: (String) -> Unit) = listener("NO_TOKEN")
            }
        ) {
            // Both checks run before buildKoinApplication, so an empty app_id or app_secret throws
            // RuntimeException before any module is registered.
            if (application.getString(R.string.app_id).isEmpty()) throw RuntimeException("SDK configuration is invalid: app_id is empty")
            if (application.getString(R.string.app_secret).isEmpty()) throw RuntimeException("SDK configuration is invalid: app_secret is empty")

            // WARNING: register all modules at the very beginning
            koinContext.buildKoinApplication(application = application, tokenAuthenticator = tokenAuthenticator)

            // As soon as koin context is built we can access that
            Log.logLevel = Log.LOG_LEVELS.indexOf(application.getString(R.string.log_level).uppercase())
            // with(NetworkStateHolder) brings registerConnectivityBroadcaster into scope as an
            // extension on Application. The broadcaster is given the StatePublisher registered
            // under the qualifier "NetworkEventPublisher".
            with(NetworkStateHolder) {
                application.registerConnectivityBroadcaster(koinContext.get().get<StatePublisher<NetworkEvent>>(named("NetworkEventPublisher")))
            }
            // The console logger is added after the log level is set, so it starts under the
            // configured level.
            Log.addLogger(koinContext.get().get<ConsoleLogger>())
            // Resolving TurboConnect here runs all of its eager get() initializers during start. A
            // missing dependency definition therefore surfaces inside start.
            Log.d("Started SDK: authentication status is ${koinContext.get().get<TurboConnect>().isAuthenticated()}")

            // The Koin instance is read once and captured by the coroutine, so the background
            // collection keeps using this context object.
            val koin = koinContext.get()
            val userRepository: UserRepository = koin.get()
            // Repositories are initialised on the default dispatcher each time a user is
            // authenticated, so startInternal returns before they finish; callers made right after
            // start may see repositories that are not initialised yet.
            koin.get<DispatcherProvider>().default.launch {
                collectAuthenticatedUser(userRepository, koin)
            }
        }

        // Initializes the repositories one after another
        internal suspend fun initRepositories(koin: Koin) {
            // Each init call is awaited before the next starts, so the order here is the order the
            // repositories become ready, and an exception in one stops the ones after it.
            koin.get<ErrorRulesRepository>().initErrorRules()
            // Both translation repositories are looked up by their concrete types but used through
            // the shared TranslationRepository interface, whose initTranslations is called on
            // each.
            val errorTranslationRepository: TranslationRepository = koin.get<ErrorTranslationRepository>()
            errorTranslationRepository.initTranslations()
            val bikeMetricsTranslationRepository: TranslationRepository = koin.get<BikeMetricsTranslationRepository>()
            bikeMetricsTranslationRepository.initTranslations()
            koin.get<AssistModesRepository>().initAssistModes()
            // A use case, not a repository, is also part of this sequence; its recall requirements
            // load after assist modes and before smart control.
            koin.get<ServiceRecallUseCase>().initRecallRequirements()
            koin.get<SmartControlRepository>().initSmartControl()
            koin.get<HardwareCompatibilityRepository>().initHwCompatibility()
            koin.get<MotorConfigurationRepository>().initMotorConfiguration()
        }
    }

    /**
     * Returns true only when getConnectedBike gives Success, which means
     * bluetoothManager.connectedBike holds a non-null bike at the moment of the call. It is not an
     * ITurboConnect override.
     */
    fun isBikeConnected() = getConnectedBike() is Success

    // region Facade
    override fun isAuthenticated() = authenticationUseCase.isAuthenticated()

    /**
     * Reads the manager's current Bluetooth state on each call; nothing is stored here.
     */
    override fun isBluetoothEnabled(): Boolean = bluetoothManager.isBluetoothOn

    /**
     * The annotation only silences the lint check for missing permission. No permission is checked
     * in this method before scanning starts.
     */
    @SuppressLint("MissingPermission")
    @AccessPolicy(accessPolicy = START_SCAN)
    @SecuredMethod(scope = PROFILE)
    override fun startScan() = bluetoothManager.startScanning()

    @SecuredMethod(scope = PROFILE)
    override fun stopScan() = bluetoothManager.stopScanning()

    /**
     * isBikeRegistered is passed to the manager as allowConnectionWhenLocked. A registered bike
     * may connect while locked, and an unregistered one is passed false.
     */
    @AccessPolicy(accessPolicy = OPEN_CONNECTION)
    @SecuredMethod(scope = PROFILE)
    override fun openConnection(
        companionDevice: ScanResult,
        autoConnect: Boolean,
        timeoutSeconds: Int,
        isBikeRegistered: Boolean,
        autoUnlock: Boolean,
    ) = bluetoothManager.openConnection(
        companionDevice = companionDevice,
        autoConnect = autoConnect,
        timeoutSeconds = timeoutSeconds,
        allowConnectionWhenLocked = isBikeRegistered,
        autoUnlock = autoUnlock
    )

    @SecuredMethod(scope = PROFILE)
    override fun closeConnection() = bluetoothManager.closeConnection()

    /**
     * This Bike overload maps isBikeRegistered to allowConnectionWhenLocked the same way as the
     * ScanResult overload above.
     */
    @AccessPolicy(accessPolicy = OPEN_CONNECTION)
    @SecuredMethod(scope = PROFILE)
    override fun openConnection(bike: Bike, autoConnect: Boolean, timeoutSeconds: Int, isBikeRegistered: Boolean, autoUnlock: Boolean) = bluetoothManager.openConnection(
        bike = bike,
        autoConnect = autoConnect,
        timeoutSeconds = timeoutSeconds,
        allowConnectionWhenLocked = isBikeRegistered,
        autoUnlock = autoUnlock,
    )

    /**
     * The bundle list reaches the caller only through the callback, as a Result.
     */
    @AccessPolicy(accessPolicy = BIKE_UPDATES_AVAILABLE)
    @SecuredMethod(scope = PROFILE)
    override fun getFirmwareBundles(callback: (Result<List<FirmwareBundle>>) -> Unit) =
        lazyOtaUseCase.getFirmwareBundles(callback)

    /**
     * This uses the eagerly resolved otaUseCase. Progress and the outcome are reported through
     * repeated OtaStatus callbacks, not a return value.
     */
    @AccessPolicy(accessPolicy = OTA_START)
    @SecuredMethod(scope = PROFILE)
    override fun updateFirmware(firmwareBundle: FirmwareBundle, callback: (OtaStatus) -> Unit) =
        otaUseCase.startOtaWith(firmwareBundle, callback)

    /**
     * Returns the tune configuration synchronously as a Result, with no callback.
     */
    @AccessPolicy(accessPolicy = GET_TUNE_CONFIGURATION)
    override fun getTuneConfiguration(): Result<TuneConfiguration> = tuneUseCase.getTuneConfiguration()

    /**
     * The Int result reaches the caller asynchronously through the callback.
     */
    @AccessPolicy(accessPolicy = READ_ERROR_LOG)
    @SecuredMethod(scope = PROFILE)
    override fun readErrorLog(callback: (Result<Int>) -> Unit) = diagnoseUseCase.readErrorLog(callback = callback)

    // Command
    @SecuredMethod(scope = PROFILE)
    override fun readBikeSettings(settingType: BikeSettingsType, callback: (Result<String>) -> Unit): Result<Disposable> {

        // First try to get settings from connected bike
        return getConnectedBike()
            .then { bikeSettingsUseCase.read(settingType = settingType, callback = callback) }
            .`catch` { // Otherwise read the last connected bike settings
                // This branch runs when the connected-bike lookup gives Failure, meaning
                // bluetoothManager has no connected bike.
                Log.i("Reading last connected bike settings")
                // Both branches pass the same settingType and callback, so the caller gets one
                // callback whichever source answered, and the Disposable returned belongs to that
                // source.
                offlineBikeSettingsUseCase.read(settingType = settingType, callback = callback)
            }
    }

    /**
     * The shown code always returns Success wrapping the publisher's Disposable. An exception
     * thrown by subscribe propagates to the caller instead of becoming a Failure.
     */
    @AccessPolicy(accessPolicy = SUBSCRIBE_FOR_CONNECTION_EVENTS)
    override fun subscribeForConnectionEvents(callback: (ConnectionStateUpdate) -> Unit) =
        Success(bikeConnectionPublisher.subscribe(callback))

    /**
     * Like the other subscriptions, the publisher's Disposable is wrapped in Success. The caller
     * keeps it to stop receiving Bluetooth state events.
     */
    override fun subscribeForBluetoothEvents(callback: (BluetoothStateEvent) -> Unit) =
        Success(bluetoothPublisher.subscribe(callback))

    /**
     * The result type and its Disposable come directly from the OTA use case, not from wrapping a
     * publisher here.
     */
    override fun subscribeForOtaStatus(callback: (OtaStatus) -> Unit) =
        otaUseCase.subscribeForOtaStatus(callback = callback)

    /**
     * Wraps the value returned by Log.subscribeForLogs in DisposableJob, so log subscriptions are
     * disposed the same way as the other subscriptions.
     */
    override fun subscribeForLogs(callback: (level: Int, message: String) -> Unit): Disposable = DisposableJob(Log.subscribeForLogs(callback))

    // Request
    @SecuredMethod(scope = PROFILE)
    override fun calibrateAltimeter(altitude: Int, callback: (Result<Unit>) -> Unit) =
        altimeterCalibrationUseCase.calibrate(altitude = altitude, callback = callback)

    // Request
    @SecuredMethod(scope = PROFILE)
    override fun isAltimeterAvailable() = altimeterCalibrationUseCase.isAltimeterAvailable()

    /**
     * This is a snapshot of connectedBike at call time. isBikeConnected and readBikeSettings both
     * use it to decide between online and offline paths.
     */
    @AccessPolicy(accessPolicy = GET_CONNECTED_BIKE)
    @SecuredMethod(scope = PROFILE)
    override fun getConnectedBike(): Result<KnownBike> {
        // A null value means no bike is connected and becomes a Failure holding
        // IllegalStateException. Any non-null KnownBike becomes a Success.
        return when (val bike = bluetoothManager.connectedBike.value) {
            null -> Failure(IllegalStateException("Could not get connected bike! Maybe no active connection?"))
            else -> Success(bike)
        }
    }

    /**
     * Subscribe for scan events (bike found).
     * @property callback - the callback function which will be triggered on each scan event
     * @return [Success] holding the subscription's [Disposable] in case of success,
     *          [Failure] in case of failure.
     */
    @AccessPolicy(accessPolicy = SUBSCRIBE_FOR_SCAN_EVENTS)
    override fun subscribeForScanEvents(callback: (ScanEvent) -> Unit) =
        Success(bikeScannerPublisher.subscribe(callback))

    /**
     * Subscribe for known bikes events.
     * @property callback - the callback function which will be triggered
     * @return [Success] holding the subscription's [Disposable] in case of success,
     *          [Failure] in case of failure.
     */
    @AccessPolicy(accessPolicy = KNOWN_BIKES_SUBSCRIBE_FOR_KNOWN_BIKES)
    override fun subscribeForKnownBikes(callback: (KnownBikesEvent) -> Unit) =
        Success(knownBikesPublisher.subscribe(callback = callback))

    /**
     * Forgetting goes through the Bluetooth manager, not straight to knownBikesRepository.
     */
    @AccessPolicy(accessPolicy = KNOWN_BIKES_FORGET_KNOWN_BIKE)
    @SecuredMethod(scope = PROFILE)
    override fun forgetKnown(bike: KnownBike) = bluetoothManager.forgetKnownBike(bike)

    /**
     * The repository's value goes through the into infix with SuccessMapper, which produces the
     * Result returned here.
     */
    @AccessPolicy(accessPolicy = KNOWN_BIKES_GET_KNOWN_BIKES)
    @SecuredMethod(scope = PROFILE)
    override fun getKnownBikes(): Result<List<KnownBike>> = knownBikesRepository.getKnownBikes() into SuccessMapper

    /**
     * Request to get companion device filters. This is the main filtering BT system to define
     * which device will be revealed for user.
     * In case of success, returns list of filters.
     * Or [Failure] otherwise.
     */
    @SecuredMethod(scope = PROFILE)
    override fun getCompanionDeviceFilters() = bluetoothManager.deviceFilter

    // Subscribe for error events
    @AccessPolicy(accessPolicy = SUBSCRIBE_FOR_ERRORS)
    override fun subscribeForErrors(callback: (ErrorEventUpdate) -> Unit): Result<Disposable> =
        Success(errorEventPublisher.subscribe(callback))

    // Presets
    @AccessPolicy(accessPolicy = PRESETS_GET_DEFAULT_PRESET)
    @SecuredMethod(scope = PROFILE)
    override fun getFactoryPresets(callback: (Result<List<FactoryTunePreset>>) -> Unit) = presetsUseCase.getFactoryPresets(callback)

    /**
     * The preset list is delivered asynchronously through the callback.
     */
    @AccessPolicy(accessPolicy = PRESETS_GET_PRESETS)
    @SecuredMethod(scope = PROFILE)
    override fun getPresets(callback: (Result<List<TunePreset>>) -> Unit) = presetsUseCase.getPresets(callback)

    // Request
    @AccessPolicy(accessPolicy = PRESETS_CREATE_PRESET)
    @SecuredMethod(scope = PROFILE)
    override fun createPreset(presetName: String, callback: (Result<TunePreset>) -> Unit) = presetsUseCase.createPreset(
        presetName = presetName,
        callback = callback
    )

    /**
     * newName is nullable and is passed unchanged as updatePresetName. The use case decides what a
     * null name means.
     */
    @AccessPolicy(accessPolicy = PRESETS_UPDATE_PRESET)
    @SecuredMethod(scope = PROFILE)
    override fun updatePreset(preset: TunePreset, newName: String?, callback: (Result<TunePreset>) -> Unit) =
        presetsUseCase.updatePreset(
            tunePreset = preset,
            updatePresetName = newName,
            callback = callback
        )

    /**
     * Unlike the other preset operations, this takes no callback and returns whatever
     * presetsUseCase.deletePreset returns.
     */
    @AccessPolicy(accessPolicy = PRESETS_DELETE_PRESET)
    @SecuredMethod(scope = PROFILE)
    override fun deletePreset(preset: TunePreset) = presetsUseCase.deletePreset(tunePreset = preset)

    /**
     * The preset object is passed to the use case, and completion is reported as Result<Unit>
     * through the callback.
     */
    @AccessPolicy(accessPolicy = PRESETS_APPLY_PRESET)
    @SecuredMethod(scope = PROFILE)
    override fun applyPreset(preset: TunePreset, callback: (Result<Unit>) -> Unit) = presetsUseCase.applyPreset(
        tunePreset = preset,
        callback = callback
    )
    // endregion
}
