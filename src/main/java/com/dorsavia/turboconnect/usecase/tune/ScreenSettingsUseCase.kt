/*
 * Manages the bike's screen configuration. It checks, adds, updates, deletes, reorders and reverts
 * screens, and offers subscriptions to layouts and screens. A connection subscription opened at
 * construction starts an initialisation job on each Connected state and cancels that job on any
 * other state. Add, update, delete, move, revert and the subscribe calls all go through
 * getBikeInfo, which needs a successful bike snapshot, a supported HMI type and a logged-in user.
 * Delete and move edit a copy of the cached screenConfigurationFlow and run the write on the main
 * dispatcher; that job is wrapped in a LockedDisposer returned to the caller for cancellation.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.api.tune.ScreenSection
import com.dorsavia.turboconnect.api.tune.ScreenSettingsError
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.DistanceUnit
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Screen
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.toScreen
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import com.dorsavia.turboconnect.pubsub.ReadPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.pubsub.WritePublisher
import com.dorsavia.turboconnect.repository.ScreenSettingsRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.util.move

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** Provides abstraction layer on top of WriteScreenConfiguration System parameter. */
internal class ScreenSettingsUseCase(
    connectionPublisher: StatePublisher<ConnectionStateUpdate>,
    internal val dispatchers: DispatcherProvider,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    internal val screenSettingsRepository: ScreenSettingsRepository,
    private val userRepository: UserRepository,
    private val writePublisher: WritePublisher,
    private val readPublisher: ReadPublisher,
    internal val notifyPublisher: NotifyPublisher,
) {

    companion object {
        /**
         * validateScreen accepts names of at most 21 characters, because it adds one to the length
         * before comparing; getNamedScreen compares generated names against this value directly.
         */
        const val MAX_SCREEN_NAME_LENGTH = 22
        /**
         * An add is refused once the configuration holds exactly this many screens; updates are
         * not limited.
         */
        const val MAX_SCREEN_NUMBER = 16
    }

    /**
     * Starts as METRIC. The non-suspending getDistanceUnit returns this cached value without
     * reading the bike.
     */
    internal val _distanceUnit =
        MutableStateFlow<DistanceUnit>(DistanceUnit.METRIC)
    /**
     * Null means no configuration is known yet, so validateAndSubmit, delete and move return
     * ScreenSettingsError.NotFound instead of editing screens.
     */
    internal val screenConfigurationFlow =
        MutableStateFlow<ScreenConfiguration?>(null)

    /**
     * Holds the initialisation job of the current connection. Only the connection loop started in
     * init reads or replaces it.
     */
    private var connectionJob: Job? = null

    /**
     * Opened once at construction; finalize cancels it, which ends the loop launched below.
     */
    private val connectionSubscriber = connectionPublisher.openSubscription()

    /**
     * Collection starts right away on the default dispatcher, so the first initialisation can run
     * before any caller uses this object.
     */
    init {
        dispatchers.default.launch {
            connectionSubscriber.onValue { state ->
                if (state is Connected) {
                    // Only the latest job is kept. A second Connected with no state in between
                    // cancels the earlier job before starting a new one.
                    connectionJob?.cancel(CancellationException("Bike connected again"))
                    // Each Connected state runs init again, so bike info and screen settings are
                    // reloaded after every reconnect.
                    connectionJob = dispatchers.default.launch {
                        InitLauncher(this@ScreenSettingsUseCase).launch()
                    }
                } else {
                    // Any state other than Connected cancels an init that is still running. A job
                    // that already finished is not affected.
                    connectionJob?.cancel(CancellationException("Bike changed status to: $state"))
                }
            }
        }
    }

    /**
     * Init is skipped, with the Failure handed to InitLauncher for logging, when getBikeInfo
     * fails: for example, no user is logged in or the HMI type is unsupported.
     */
    private suspend fun init(): Result<Unit> =
        getBikeInfo().thenSuspend { InitScreenSettingsContinuation(this)(it) }

    /**
     * Suspends until DistanceUnitCallback resumes it; a unit that cannot be read is METRIC. The
     * read's disposable is tied to the given disposer.
     */
    internal suspend fun getDistanceUnit(disposer: Disposer): DistanceUnit =
        suspendCancellableCoroutine { continuation ->
            disposer + readPublisher.read(
                Parameters.System.DistanceUnits,
                DistanceUnitCallback(disposer, continuation)
            )
        }

    /**
     * Suspends until FastBikeStatusCallback resumes it with the fast-bike flag of the HMI status
     * read; a status that cannot be read counts as not fast.
     */
    internal suspend fun isFastBike(disposer: Disposer): Boolean =
        suspendCancellableCoroutine { continuation ->
            disposer + readPublisher.read(
                Parameters.System.HmiStatus,
                FastBikeStatusCallback(disposer, continuation)
            )
        }

    /** Gives the screen the first free "Screen N" name that fits the name length limit. */
    internal fun getNamedScreen(bikeScreen: BikeScreen, configuration: ScreenConfiguration): BikeScreen {
        // Counting starts after the current screen count, so with three screens the first
        // candidate is "Screen 4". If that name is taken, "Screen 5" is tried next, and so on.
        var number = configuration.screens.size
        do {
            // The loop stops at the first free name or once the name would exceed
            // MAX_SCREEN_NAME_LENGTH, whichever comes first.
            number++
        } while (checkDuplicateName(bikeScreen.copy(name = "Screen $number"), configuration) is Failure &&
            "Screen $number".length <= MAX_SCREEN_NAME_LENGTH
        )
        return bikeScreen.copy(name = "Screen $number")
    }

    /** Updates or appends [screen]; a stop page screen clears the stop page flag of all other screens. */
    internal fun getNewConfiguration(
        isUpdate: Boolean,
        screen: Screen,
        configuration: ScreenConfiguration
    ): ScreenConfiguration =
        if (isUpdate) {
            // In an update, screens match on id rather than position, so the replaced screen keeps
            // its place in the list.
            configuration.copy(screens = configuration.screens.map {
                if (it.id == screen.id) {
                    screen
                } else if (screen.stopPage) {
                    it.copy(stopPage = false)
                } else {
                    it
                }
            })
        } else {
            // A new screen is appended with id equal to the old screen count: three screens with
            // ids 0 to 2 give the new screen id 3. Any id the caller set is overwritten.
            configuration.copy(screens = configuration.screens.map {
                if (screen.stopPage) it.copy(stopPage = false) else it
            } + screen.copy(id = configuration.screens.size))
        }

    /**
     * Writes the configuration and passes a successful result on to ScreenConfigurationSetterLambda.
     */
    internal suspend fun saveLatestScreens(configuration: ScreenConfiguration, disposer: Disposer): Result<Unit> =
        writeConfiguration(configuration, disposer).then(ScreenConfigurationSetterLambda(this))

    /**
     * Failures come back in this order: missing or failed snapshot, unsupported HMI type, no
     * logged-in user. The first one found is returned.
     */
    fun getBikeInfo(): Result<RequiredInfo> {
        val bikeSnapshot: BikeSnapshot = when (val value = bikeSnapshotPublisher.value) {
            is Success -> value.data ?: return Failure(IllegalStateException("Bike snapshot is null"))
            else -> return Failure(IllegalStateException("Bike snapshot is null"))
        }

        val bikeType = bikeSnapshot.bikeType
        val hmiType = bikeSnapshot.hmiType

        // Only the TCDW2 and TCU2 HMI types support screen configuration; any other type fails
        // before the user is checked.
        if (!(listOf(HmiType.TCDW2, HmiType.TCU2).contains(hmiType))) {
            return Failure(IllegalArgumentException("HMI type does not support screen configuration"))
        }

        // The user's email is used as the userId in RequiredInfo.
        val email = userRepository.currentUser?.email
        val result: Result<String> = if (email != null) {
            Success(email)
        } else {
            Failure(ScreenSettingsError.NotAuthenticated)
        }
        // InfoMapper runs only on Success; a NotAuthenticated failure passes through unchanged.
        return result.then(InfoMapper(bikeType, hmiType))
    }

    internal fun add(bikeScreen: BikeScreen, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        validateAndSubmit(false, bikeScreen, callback)

    internal fun update(bikeScreen: BikeScreen, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        validateAndSubmit(true, bikeScreen, callback)

    /**
     * Checks run in this order: cell metrics, bike info, cached configuration, then
     * validateScreen. Only when all pass does SaveScreenLaunchLambda receive the screen,
     * configuration, callback and RequiredInfo. The callback is not invoked for failures returned
     * here.
     */
    fun validateAndSubmit(
        isUpdate: Boolean,
        bikeScreen: BikeScreen,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        // Check for illegal fields
        return if (!bikeScreen.layout.sections.all { isSectionValid(it) }) {
            // Section validation runs first, so bad metrics are reported even when the bike or
            // user is unavailable.
            Failure(ScreenSettingsError.InvalidData(IllegalArgumentException("Illegal field found")))
        } else {
            Success()
        }.then { getBikeInfo() }
            .then { requiredInfo: RequiredInfo ->
                screenConfigurationFlow.value
                    ?.let { configuration ->
                        validateScreen(isUpdate, bikeScreen, configuration).then(
                            SaveScreenLaunchLambda(
                                bikeScreen,
                                this@ScreenSettingsUseCase,
                                configuration,
                                isUpdate,
                                callback,
                                requiredInfo
                            )
                        )
                    }
                    ?: Failure(ScreenSettingsError.NotFound)
            }
    }

    /**
     * A section with no cells counts as valid, because all on an empty list is true.
     */
    private fun isSectionValid(section: ScreenSection): Boolean =
        section.cells.all { cell ->
            val metrics = cell.selectableMetrics.flatMap { it.metrics }
            // The chosen metric must appear in one of the cell's selectable groups; every group is
            // merged before the check.
            metrics.contains(cell.selectedMetric)
        }

    /**
     * The first rule that fails is returned, so a layout mismatch hides a full configuration or a
     * duplicate name.
     */
    private fun validateScreen(
        isUpdate: Boolean,
        bikeScreen: BikeScreen,
        configuration: ScreenConfiguration
    ): Result<Unit> {
        return when {
            // While areTCDW2 holds for the stored screens, only ScreenLayout.TCDW layouts are
            // accepted.
            areTCDW2(configuration.screens) && bikeScreen.layout !is ScreenLayout.TCDW ->
                Failure(
                    ScreenSettingsError.InvalidData(
                        IllegalArgumentException("Invalid ScreenLayout")
                    ),
                )
            // Compares with == rather than >=, so the add is refused only when the count is
            // exactly MAX_SCREEN_NUMBER.
            !isUpdate && configuration.screens.size == MAX_SCREEN_NUMBER ->
                Failure(ScreenSettingsError.MaxNumberReached)
            else -> {
                // On update, the screen's own entry is dropped by id first, so keeping its current
                // name is not reported as a duplicate.
                val duplicateCheck = checkDuplicateName(
                    bikeScreen,
                    if (isUpdate) {
                        configuration.copy(screens = configuration.screens.filterNot {
                            it.id == bikeScreen.id
                        })
                    } else {
                        configuration
                    }
                )
                when {
                    duplicateCheck !is Success -> duplicateCheck
                    // With the added one, a 21-character name passes (22 is not greater than 22),
                    // while a 22-character name fails.
                    bikeScreen.name.length + 1 > MAX_SCREEN_NAME_LENGTH ->
                        Failure(ScreenSettingsError.MaxNameLengthExceeded)
                    else -> Success()
                }
            }
        }
    }

    /**
     * Names are compared with exact, case-sensitive string equality; "screen 1" does not clash
     * with "Screen 1".
     */
    fun checkDuplicateName(bikeScreen: BikeScreen, configuration: ScreenConfiguration):
        Result<Unit> =
        if (configuration.screens.map { it.name }.contains(bikeScreen.name)) {
            Failure(ScreenSettingsError.DuplicateName)
        } else {
            Success()
        }

    /** Write configuration ensuring that it requires [Disposer] for cancellation. */
    internal suspend fun writeConfiguration(
        configuration: ScreenConfiguration,
        disposer: Disposer,
    ): Result<ScreenConfiguration> =
        suspendCancellableCoroutine { continuation ->
            writePublisher.write(
                Parameters.System.WriteScreenConfiguration,
                configuration,
                WriteCallback(continuation, configuration, disposer)
            ).let {
                // The write's result is registered with the caller's disposer before any check, so
                // disposing it also covers the pending write.
                disposer + it
                // When the write cannot start, WriteCallback is not expected to fire, so the
                // coroutine is resumed here with that Failure to avoid suspending forever.
                if (it is Failure) {
                    continuation.resume(it, DisposeOnCancel(disposer))
                }
            }
        }

    /**
     * Deletion is refused while only one screen remains, so the bike always keeps at least one
     * screen.
     */
    internal fun delete(bikeScreen: BikeScreen, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        getBikeInfo().then {
            screenConfigurationFlow.value
                ?.let { configuration ->
                    if (configuration.screens.size == 1) {
                        Failure(
                            ScreenSettingsError.InvalidData(
                                IllegalStateException("Cannot delete last screen!")
                            )
                        )
                    } else {
                        // The disposer is returned at once, while the write runs later on the main
                        // dispatcher; the result reaches the caller through callback.
                        LockedDisposer()
                            .let { disposer ->
                                val screens = configuration.screens.toMutableList()
                                // Removes the first stored screen equal to the converted one. If
                                // none is equal, the list is written back unchanged.
                                screens.remove(bikeScreen.toScreen())
                                dispatchers.main
                                    .launch {
                                        DeleteScreenSettingsContinuation(
                                            this@ScreenSettingsUseCase,
                                            configuration.copy(screens = screens.toList()),
                                            disposer,
                                            callback,
                                            it,
                                        )()
                                    }
                                    .let {
                                        // Disposing the returned disposer cancels this job.
                                        disposer += DisposableJob(it)
                                    }
                                Success<Disposable>(disposer)
                            }
                    }
                }
                ?: Failure(ScreenSettingsError.NotFound)
        }

    /** Changes screen position. */
    internal fun move(from: Int, to: Int, callback: (Result<Unit>) -> Unit):
        Result<Disposable> =
        getBikeInfo().then {
            // Both positions are indices into the current list: with three screens, move(0, 3)
            // fails because 3 is not in 0..2.
            screenConfigurationFlow.value
                ?.let { configuration ->
                    if (
                        from !in configuration.screens.indices ||
                        to !in configuration.screens.indices
                    ) {
                        Failure(
                            ScreenSettingsError.InvalidData(
                                IllegalArgumentException(
                                    "Invalid from / to positions: $from / $to!"
                                )
                            )
                        )
                    } else {
                        // Follows the same pattern as delete: the disposer is returned at once,
                        // and the launched job is added to it for cancellation.
                        LockedDisposer()
                            .let { disposer ->
                                configuration.screens.toMutableList()
                                    .apply {
                                        // The util move helper reorders the mutable copy, which is
                                        // then frozen with toList; the cached configuration itself
                                        // is not edited here.
                                        move(from, to)
                                    }
                                    .let { screens ->
                                        dispatchers.main
                                            .launch {
                                                // The job receives the reordered configuration
                                                // together with RequiredInfo, passed as it.
                                                moveScreenConfigurationJob(
                                                    configuration.copy(screens = screens.toList()),
                                                    disposer,
                                                    callback,
                                                    it,
                                                )
                                            }
                                            .let {
                                                disposer += DisposableJob(it)
                                            }
                                    }
                                Success<Disposable>(disposer)
                            }
                    }
                }
                ?: Failure(ScreenSettingsError.NotFound)
        }

    /**
     * No cached configuration is needed, so this works even while screenConfigurationFlow is null.
     */
    fun revertToDefaultScreens(callback: (Result<Unit>) -> Unit): Result<Disposable> =
        getBikeInfo().then {
            LockedDisposer().let { disposer ->
                dispatchers.main
                    .launch { revertToDefaultScreensJob(disposer, it, callback) }
                    .let {
                        disposer += DisposableJob(it)
                    }
                Success(disposer)
            }
        }

    /**
     * Subscribes for supported screen layouts.
     */
    internal fun subscribeForLayouts(callback: (List<ScreenLayout>) -> Unit): Result<Disposable> =
        getBikeInfo().then {
            // The layouts coroutine gets RequiredInfo so it can know the bike and HMI types; its
            // job lives as long as the returned disposer.
            LockedDisposer().let { disposer ->
                dispatchers.main
                    .launch { subscribeLayoutsCoroutine(disposer, it, callback) }
                    .let {
                        disposer += DisposableJob(it)
                    }
                Success(disposer)
            }
        }

    /** Subscribes for bike screen configuration updates. */
    internal fun subscribeForScreens(callback: (List<BikeScreen>) -> Unit): Result<Disposable> =
        getBikeInfo().then {
            // Unlike the layouts subscription, RequiredInfo is only a precondition here and is not
            // passed on.
            LockedDisposer().let { disposer ->
                dispatchers.main
                    .launch { subscribeScreensCoroutine(disposer, callback) }
                    .let {
                        disposer += DisposableJob(it)
                    }
                Success(disposer)
            }
        }

    /** Synchronises screen configuration. */
    internal suspend fun syncScreens(): Result<Unit> =
        userRepository.currentUser?.email?.let {
            // The user's email serves as the key for syncing; without a logged-in user, a Failure
            // is returned and nothing is synced.
            screenSettingsRepository.syncSettings(it)
        } ?: Failure(
            IllegalStateException(
                "Cannot retrieve screen settings, user not logged in!"
            ),
        )

    /**
     * Returns the cached value only, with no bike read, unlike the suspending overload that takes
     * a Disposer.
     */
    fun getDistanceUnit(): DistanceUnit =
        _distanceUnit.value

    /** Cancels the connection subscription. */
    fun finalize() {
        // Only the subscription is cancelled here; connectionJob is left as it is.
        connectionSubscriber.cancel()
    }

    /** Generalisation to work with Disposer in mind. */
    private class WriteCallback(
        private val continuation:
            CancellableContinuation<Result<ScreenConfiguration>>,
        private val screenConfiguration: ScreenConfiguration,
        private val disposer: Disposer
    ) : (ScreenConfiguration?) -> Unit {
        /**
         * A null configuration from the write publisher is turned into a Failure that names the
         * configuration that was sent.
         */
        override fun invoke(screenConfiguration: ScreenConfiguration?) {
            screenConfiguration?.let {
                Log.d("Screens written $it")
                // Each branch sets up a disposer-based cancel handler, so a coroutine cancelled
                // during resumption still releases the write.
                continuation.resume(
                    Success(it),
                    DisposeOnCancelHandler(disposer)
                )
            } ?: continuation.resume(
                Failure(
                    IllegalStateException("Failed screen write ${this.screenConfiguration}"),
                ),
                DisposeOnCancelHandlerB(disposer),
            )
        }
    }

    /**
     * Every cause is logged, but the disposer is disposed only for a CancellationException.
     */
    class DisposeOnCancel(private val disposer: Disposer) : (Throwable) -> Unit {
        override fun invoke(cause: Throwable) {
            Log.e(cause)
            when (cause) {
                is CancellationException -> {
                    disposer.dispose()
                }
            }
        }
    }

    /**
     * Adds the bike and HMI types from the snapshot to the user id to build RequiredInfo. It
     * always succeeds.
     */
    private class InfoMapper(private val bikeType: BikeType, private val hmiType: HmiType) :
        (String) -> Result<RequiredInfo> {
        override fun invoke(userId: String): Result<RequiredInfo> =
            Success(RequiredInfo(userId, bikeType, hmiType))
    }

    /**
     * Wraps one init call for the connection job, and routes a Failure to the shared ErrorLogger.
     */
    private class InitLauncher(private val container: ScreenSettingsUseCase) {
        suspend fun launch() {
            // Errors are only logged at debug level; nothing is retried until the next Connected
            // state.
            container.init().otherwise(ErrorLogger.instance)
        }
    }

    /**
     * The private constructor and the instance below make this a single shared logger.
     */
    private class ErrorLogger private constructor() : (Throwable) -> Unit {
        override fun invoke(cause: Throwable) {
            Log.d(cause)
        }
        companion object {
            val instance = ErrorLogger()
        }
    }
}
