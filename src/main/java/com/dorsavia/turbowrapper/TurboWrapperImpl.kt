/*
 * Implements TurboWrapperApi and TurboWrapperRepository by routing each call to one of its
 * collaborators: the scanner, the connector, the tune helper, the lock controller, the screen
 * manager, the smart control, the firmware repository or the preset holder. Most methods return a
 * Flow, and many of them only forward the collaborator's flow. The two-argument sendCommand is the
 * central dispatcher: it checks the action detail that each command needs and returns a one-item
 * Failure flow when that detail is missing or of the wrong type. allowedBehaviors derives which
 * commands apply from the pairing state and the current tune configuration.
 */
package com.dorsavia.turbowrapper

import android.annotation.SuppressLint
import app.bike.ActivityState
import app.bike.AutoLockBike
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeErrorEvent
import app.bike.BikeModel
import app.bike.BikeModels
import app.bike.BikeSetting
import app.bike.BikeStateRequest
import app.bike.DisplayScreen
import app.bike.DisplayScreenLayout
import app.bike.EnableAlarm
import app.bike.Layout
import app.bike.LockBike
import app.bike.LockState
import app.bike.Metric
import app.bike.Preset
import app.bike.Resource
import app.bike.ScannedBike2
import app.bike.Screen
import app.bike.ScreenWidth
import app.bike.SetPin
import app.bike.MowerConnectionState
import app.bike.SourceBike
import app.bike.TuneInput.TuneAssistMode
import app.bike.TuneParameter2
import app.browser.Result2
import com.dorsavia.core.arch.bikes.TravelMode
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.pubsub.Connecting
import com.dorsavia.turbowrapper.bikelock.BikeLockController
import com.dorsavia.turbowrapper.bikelock.TurboBikeLockImpl
import com.dorsavia.turbowrapper.screencustomization.BikeScreenManager
import com.dorsavia.turbowrapper.screencustomization.ScreenCustomizationRepository
import com.dorsavia.turbowrapper.smartmode.TurboSmartControl
import com.dorsavia.turbowrapper.smartmode.TurboSmartControlImpl
import com.dorsavia.turbowrapper.util.equalsTrimmedIgnoreCase
import com.dorsavia.turbowrapper.util.toDriveMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class TurboWrapperImpl(
    internal val turboScanner: TurboScanner,
    internal val turboConnector: TurboConnector,
    private val turboTokenAuthenticator: AuthenticationListenerHolder,
    private val turboTuneConfiguration: TurboTuneHelper,
    private val dataSource: TurboDisposerFactory,
    bikeLock: TurboBikeLockImpl,
    screenCustomization: BikeScreenManager,
    smartMode: TurboSmartControlImpl,
    private val turboFirmware: FirmwareRepository,
    private val presetManager: TurboDisposerHolder,
    turboLogger: LogFilter
) : TurboWrapperApi, TurboWrapperRepository {
    /**
     * Internal, so code in the same module can read the lock controller through the wrapper.
     */
    internal val bikeLock: BikeLockController = bikeLock
    private val screenCustomization: ScreenCustomizationRepository = screenCustomization
    private val smartMode: TurboSmartControl = smartMode

    /**
     * Decides whether a newly connected bike is valid; until the bike repository sets its check,
     * every bike is refused.
     */
    internal var validationRequest: suspend (SourceBike) -> Boolean = { ValidationRequestLambda()(it) }

    /**
     * The connector's connection states as the bike layer reads them (BikeRepository,
     * ConnectionEventsFlatMapLatest): the states of getConfig, without the empty start.
     */
    internal val connectionEvents: Flow<MowerConnectionState>
        get() = getConfig().filterNotNull()

    /**
     * Returns the bike with the given serial number, scanning for up to ten seconds
     * if it has not been found yet.
     */
    internal suspend fun findBike(serialNumber: String): Bike? {
        // A bike the scanner already holds is returned at once, with no scan and no stopScan call.
        turboScanner.findBikeByName(serialNumber)?.let { return it }
        return try {
            // withTimeout cancels the search after 10000 ms and throws
            // TimeoutCancellationException, an Exception, so the catch below turns it into null.
            withTimeout(10000L) {
                SearchNotPairedBikeCollector(this@TurboWrapperImpl, serialNumber).search()
            }
        } catch (e: Exception) {
            // A failed search and an exceeded time limit both give null, so the caller cannot tell
            // a missing bike from an error.
            null
        } finally {
            // Runs whether the search found a bike, found none or timed out, so no search is left
            // scanning; the Result of stopScan is ignored.
            turboScanner.stopScan()
        }
    }

    /**
     * Connection here means the smart control's flow that reports whether its current type is
     * active.
     */
    override fun observeConnected(): Flow<Boolean> {
        return smartMode.isCurrentTypeActive()
    }

    override fun observeBikeList(): Flow<List<DisplayScreenLayout>> {
        return screenCustomization.observeLayouts()
    }

    /**
     * connectionStateFlow().value may be null, and null is not Connecting, so closeConnection runs
     * only in the Connecting state; any other state leaves the connection as it is. The Result of
     * closeConnection is ignored.
     */
    override fun disconnect() {
        val state = turboConnector.connectionStateFlow().value
        if (state is Connecting) {
            turboConnector.closeConnection()
        }
    }

    /**
     * Each available mode's travelMode is mapped through toDriveMode, so the list keeps the order
     * of the configuration. When there is no tune configuration or no mode list, the result is
     * empty.
     */
    override fun getSupportedModes(): List<TuneAssistMode> {
        return turboTuneConfiguration.getTuneConfiguration()?.availableModes?.map {
            it.travelMode.toDriveMode()
        } ?: emptyList()
    }

    override fun updateMode(parameter: BikeSetting, mode: TuneAssistMode): Flow<Resource<TuneParameter2>> =
        channelFlow { with(ObserveTravelModeCollector(turboTuneConfiguration, parameter, mode)) { collect() } }

    /**
     * The when has no else, so Kotlin compiles it only while every BikeCommand has a branch, and a
     * new command needs one here. Wrong or missing input never throws; it comes back as a flow
     * that emits one Result2.Failure holding an IllegalArgumentException.
     */
    @SuppressLint("MissingPermission")
    override fun sendCommand(
        bikeBehavior: BikeCommand,
        serialNumber: String,
        actionDetail: BikeAction?
    ): Flow<Result2> = when (bikeBehavior) {
        // The null check comes before the type check so that the two cases give different
        // messages; a null would also fail the `!is` check.
        BikeCommand.Connect -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is BikeAction.Connect)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            // The scan and connect run when the flow is collected, and again on each collection.
            else connect(
                serialNumber,
                actionDetail.timeoutInSecond,
                actionDetail.isRegisteredToCurrentUser,
                actionDetail.isAutoUnlockEnabled
            )
        }

        // closeConnection runs when sendCommand is called, not when the flow is collected; the
        // returned flow only replays that one outcome.
        BikeCommand.Disconnect -> {
            val error = turboConnector.closeConnection().exceptionOrNull()
            flowOf(if (error == null) Result2.Success2 else Result2.Failure(error))
        }

        // As with Disconnect, forget runs at once for serialNumber, and its error, if any, becomes
        // the single Failure.
        BikeCommand.Forget -> {
            val error = turboConnector.forget(serialNumber).exceptionOrNull()
            flowOf(if (error == null) Result2.Success2 else Result2.Failure(error))
        }

        // Two action types are accepted here. A null detail fails both `is` checks and falls to
        // the Failure branch, so this command has no separate null message.
        BikeCommand.TuneParameter -> {
            if (actionDetail is BikeAction.TuneParameter<*>)
                channelFlow { TuneParameterApplier(turboTuneConfiguration, actionDetail).produce(this) }
            else if (actionDetail is BikeAction.TuneTravelMode)
                channelFlow { ApplyTravelModeProducer(turboTuneConfiguration, actionDetail).produce(this) }
            else
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data for BikeBehavior.TuneParameter")))
        }

        // The lock flag picks the action: true calls lock and false calls unlock, and the flow
        // that comes back is the lock controller's own.
        BikeCommand.Lock -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is LockBike)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else if (actionDetail.lock)
                bikeLock.lock()
            else
                bikeLock.unlock()
        }

        // The enable flag picks between enableAlarm and disableAlarm.
        BikeCommand.SetLockAlarm -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is EnableAlarm)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else if (actionDetail.enable)
                bikeLock.enableAlarm()
            else
                bikeLock.disableAlarm()
        }

        // The pin from SetPin is passed to the lock controller unchanged.
        BikeCommand.SetLockPin -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is SetPin)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else
                bikeLock.setPin(actionDetail.pin)
        }

        // The autoLock flag picks between enableAutoLock and disableAutoLock.
        BikeCommand.EnableAutoLock -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is AutoLockBike)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else if (actionDetail.autoLock)
                bikeLock.enableAutoLock()
            else
                bikeLock.disableAutoLock()
        }

        // Only a Layout is accepted, and its layout value is passed to the screen manager.
        BikeCommand.AddDisplayScreenLayout -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is Layout)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.addLayout(actionDetail.layout)
        }

        // Only a Screen is accepted; DeleteDisplayScreen and SetPauseDisplayScreen both read its
        // screen.
        BikeCommand.DeleteDisplayScreen -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is Screen)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.deleteScreen(actionDetail.screen)
        }

        // This command needs no detail, so actionDetail is not read at all, even when it is set.
        BikeCommand.ResetToDefaultDisplayScreens -> screenCustomization.revertToDefaultScreens()

        BikeCommand.SetPauseDisplayScreen -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is Screen)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.setPausePage(actionDetail.screen)
        }

        // The screen, the metrics and both positions (section and cell) come from the Metric
        // detail and are passed on in that order.
        BikeCommand.UpdateSelectedMetrics -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is Metric)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.updateSelectedMetric(
                    actionDetail.screen,
                    actionDetail.metrics,
                    actionDetail.sectionPosition,
                    actionDetail.cellPosition
                )
        }

        // The four lifecycle commands ignore actionDetail and return the smart control's flows
        // directly.
        BikeCommand.StartSmartControl -> smartMode.activate()
        BikeCommand.StopSmartControl -> smartMode.deactivate()
        BikeCommand.PauseSmartControl -> smartMode.pause()
        BikeCommand.ResumeSmartControl -> smartMode.resume()

        // The inner when also has no else, so it compiles only while these four cases cover every
        // SmartControlAction.
        BikeCommand.UpdateSmartControlConfiguration -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is BikeAction.SmartControlAction)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else when (actionDetail) {
                is BikeAction.SmartControlAction.SmartControlBatteryUpdate -> smartMode.setBatteryValue(actionDetail.value)
                is BikeAction.SmartControlAction.SmartControlConfigUpdate -> smartMode.setConfiguration(actionDetail.configuration)
                is BikeAction.SmartControlAction.SmartControlTypeChanged -> smartMode.setSmartModeType(actionDetail.type)
                is BikeAction.SmartControlAction.SmartControlTypeValueUpdate -> smartMode.setTypeValue(actionDetail.value)
            }
        }

        // The preset is applied inside a channelFlow, so nothing happens until the flow is
        // collected, and the preset is applied again on each collection.
        BikeCommand.ApplyPreset -> {
            if (actionDetail == null)
                flowOf(Result2.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is BikeAction.ApplyPreset)
                flowOf(Result2.Failure(IllegalArgumentException("Invalid input data type")))
            else
                channelFlow { applyPresetCoroutine(presetManager, actionDetail.preset) }
        }
    }

    /**
     * Connects to a bike found by a scan; the scan is stopped first.
     */
    fun connectBike(bike: ScannedBike2): Flow<Result2> = flow { connectToScannedBike(this@TurboWrapperImpl, bike) }

    /**
     * Hands a new access token to the listener that the SDK registered through the token
     * authenticator (TurboStarter shares the holder with it).
     */
    override fun setAddress(address: String) {
        turboTokenAuthenticator.authenticationListener(address)
    }

    override fun release() {
        // Scanned bikes are cleared before the scan is stopped. A failure to stop is only logged,
        // so release never throws.
        turboScanner.scannedBikes.clear()
        turboScanner.stopScan().onFailure {
            log("Failed to stop scan silently", severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = it)
        }
    }

    /**
     * The error-event lambda runs inside channelFlow for each collection, with the data source and
     * the serial number it was given.
     */
    override fun observeMessages(serialNumber: String): Flow<List<BikeErrorEvent>> =
        channelFlow { ObserveErrorEventsLambda(dataSource, serialNumber)(this) }

    /**
     * The scanner's flow of scanned bikes is wrapped in ScannedBikesFlow rather than returned as
     * is.
     */
    override fun getState(): Flow<List<ScannedBike2>> {
        return ScannedBikesFlow(turboScanner.observeScannedBikes())
    }

    /**
     * This method and the next four forward a collaborator's flow with no mapping in this class:
     * the support level, the lock-code check for flag, the battery range and the status.
     */
    override fun observeSignal(): Flow<Int> {
        return smartMode.calculateSupportLevel()
    }

    override fun observeFlag(flag: String): Flow<Boolean> {
        return bikeLock.isKnownLockCode(flag)
    }

    override fun observeLocation(): Flow<IntRange> {
        return smartMode.observeBatteryRange()
    }

    override fun observeStatus(): Flow<ActivityState> {
        return smartMode.observeStatus()
    }

    /**
     * Readiness is the lock controller's alarm-enabled flow, and getEnabled below is its auto-lock
     * flow.
     */
    override fun observeReady(): Flow<Boolean> {
        return bikeLock.isAlarmEnabled()
    }

    override fun getEnabled(): Flow<Boolean> {
        return bikeLock.isAutoLockEnabled()
    }

    override fun observeSettings(): Flow<BikeModels?> {
        return smartMode.getConfiguration()
    }

    override fun getSessionFlow(): Flow<Resource<MutableList<TravelMode>>> = flow {
        // The travel modes are read each time the flow is collected, not when this method is
        // called.
        TravelModesFlow(turboTuneConfiguration)(this)
    }

    /**
     * Paired means that the connector knows a bike under this string; no connection is needed.
     */
    override fun isPaired(bike: String): Boolean {
        return turboConnector.findKnownBike(bike) != null
    }

    /**
     * The value returned is the rssi of the scanned bike with this name, and null when the scanner
     * has not seen that bike.
     */
    override fun getBatteryLevel(id: String): Int? {
        return turboScanner.findBikeByName(id)?.rssi
    }

    /**
     * The flow comes from reading the RIDE bike settings through the connector.
     */
    override fun observeErrors(): Flow<String> {
        return turboConnector.readBikeSettings(BikeSettingsType.RIDE)
    }

    /**
     * BikeRssiFlow receives this wrapper and the serial number along with the scanner's flow of
     * scanned bikes.
     */
    override fun getBike(serialNumber: String): Flow<Int?> {
        return BikeRssiFlow(turboScanner.observeScannedBikes(), this, serialNumber)
    }

    /**
     * A known bike whose address is null also falls through the elvis to the current connection's
     * bike. That bike's address is used only when it is a KnownBike whose bikeSN matches id under
     * equalsTrimmedIgnoreCase; otherwise the result is null.
     */
    override fun getName(id: String): String? = try {
        val bike = turboConnector.findKnownBike(id)
        bike?.address ?: turboConnector.connectionStateFlow().value?.bike
            ?.let { nonNullBike ->
                if (nonNullBike is KnownBike && nonNullBike.bikeSN.equalsTrimmedIgnoreCase(id))
                    nonNullBike.address
                else null
            }
    } catch (_: Exception) {
        // Any exception gives null instead of reaching the caller.
        null
    }

    override fun observeScreens(): Flow<List<DisplayScreen>> {
        return screenCustomization.observeScreens()
    }

    override fun observeUpdates(): Flow<List<Preset>> {
        return presetManager.getDefaultPresets()
    }

    override fun isConnected(bike: String): Boolean {
        return turboConnector.isConnected(bike)
    }

    /**
     * The lock-code flow for code is passed to BikeLockRequiresHmiFlow together with this wrapper
     * and the serial number.
     */
    override fun createBike(serialNumber: String, code: String): Flow<Boolean> {
        return BikeLockRequiresHmiFlow(bikeLock.isKnownLockCode(code), this, serialNumber)
    }

    /**
     * The when maps each BikeType to the BikeModel of the same name. With no else, it must cover
     * every BikeType, so a new type needs a branch here.
     */
    override fun observeBike(bike: String): Flow<BikeModel> {
        val knownBike = turboConnector.findKnownBike(bike)
        return if (knownBike != null) {
            flowOf(
                when (knownBike.bikeType) {
                    BikeType.TURBO -> BikeModel.TURBO
                    BikeType.PROTOTYPE -> BikeModel.PROTOTYPE
                    BikeType.LEVO1 -> BikeModel.LEVO1
                    BikeType.VADO -> BikeModel.VADO
                    BikeType.PLW -> BikeModel.PLW
                    BikeType.LEVO2 -> BikeModel.LEVO2
                    BikeType.COMO2 -> BikeModel.COMO2
                    BikeType.PLW2 -> BikeModel.PLW2
                }
            )
        } else {
            // For an unknown bike the flow completes without a value, so calling first() on it
            // throws NoSuchElementException.
            flowOf()
        }
    }

    /**
     * Only ENABLED counts as locked; an unknown bike gives null, which is not equal to ENABLED, so
     * the result is false.
     */
    override fun isLocked(bike: String): Boolean {
        return turboConnector.findKnownBike(bike)?.lockFeatureStatus == BikeLockFeatureStatus.ENABLED
    }

    /**
     * The pin read runs on each collection, with this wrapper and the id passed to
     * ReadBikeLockPinCoroutine.
     */
    override fun getSession(id: String): Flow<String> = flow {
        ReadBikeLockPinCoroutine(this@TurboWrapperImpl, id)(this)
    }

    /**
     * The scan starts when this method is called, not when the flow is collected; the flow only
     * carries the outcome. stopScan below works the same way.
     */
    override fun startScan(): Flow<Result2> {
        val error = turboScanner.startScan().exceptionOrNull()
        return if (error == null) flowOf(Result2.Success2) else flowOf(Result2.Failure(error))
    }

    override fun stopScan(): Flow<Result2> {
        val error = turboScanner.stopScan().exceptionOrNull()
        return if (error == null) flowOf(Result2.Success2) else flowOf(Result2.Failure(error))
    }

    /**
     * The error log is read through the data source's turboConnect and disposer, once for each
     * collection.
     */
    override fun observeTrips(): Flow<Int> = channelFlow {
        with(ReadErrorLogFlow(dataSource.turboConnect, dataSource.disposer)) { collectErrorLog() }
    }

    /**
     * The connector's state flow is adapted by ConnectionStateFlow, and connectionEvents drops the
     * nulls that this flow can emit.
     */
    override fun getConfig(): Flow<MowerConnectionState?> {
        return ConnectionStateFlow(this, turboConnector.connectionStateFlow())
    }

    override fun observeResults(): Flow<Resource<List<BikeModels.BikeFirmwareBundle>>> {
        // When bundles are already held, one Success is emitted and the flow completes. Otherwise
        // the repository's own stream is fetched.
        turboFirmware.bundles?.let {
            return flowOf(Resource.Success(it))
        }
        return channelFlow { with(FirmwareBundlesFlow(turboFirmware)) { collectBundles() } }
    }

    @SuppressLint("MissingPermission")
    override fun observeState(request: BikeStateRequest): Flow<BikeStateRequest> = flow {
        // The flow emits the given request unchanged, once per collection.
        emit(request)
    }

    /**
     * This one-argument overload only observes the given parameter through
     * TunableParameterObserver; it sends nothing to the bike.
     */
    override fun sendCommand(parameter: BikeSetting): Flow<Resource<TuneParameter2>> =
        channelFlow { with(TunableParameterObserver(turboTuneConfiguration, parameter)) { collect() } }

    override fun observeDisplayScreenType(): Flow<ScreenWidth> {
        return screenCustomization.observeDisplayScreenType()
    }

    /**
     * The lock status flow is first narrowed to this id by BikeLockStatusFlow and then mapped to
     * LockState by LockStatusFlow.
     */
    override fun getDevice(id: String): Flow<LockState> {
        return LockStatusFlow(BikeLockStatusFlow(bikeLock.observeBikeLockStatus(), this, id))
    }

    companion object {
        /**
         * LOCK belongs to the companion, so one lock is shared by every wrapper, and
         * allowedBehaviors runs on only one thread at a time across all instances.
         */
        private val LOCK = Object()
        /**
         * Traced: an unpaired bike, or a paired one with no tune configuration, gets {Connect,
         * Forget, Disconnect}. A paired bike whose configuration has empty otherSettings and a
         * null bikeLock and bikeScreens gets those 3 plus the 6 smart-control and preset commands,
         * 9 in all; with every feature present it gets 3 + 1 + 4 + 5 + 6 = 19.
         */
        fun TurboWrapperImpl.allowedBehaviors(paired: Boolean) = synchronized(LOCK) {
            val commandsWithoutPairing = arrayOf(
                BikeCommand.Connect,
                BikeCommand.Forget,
                BikeCommand.Disconnect
            )
            hashSetOf(*commandsWithoutPairing).apply {
                if (!paired) {
                    // return@apply leaves only the apply block, so the set of three commands is
                    // still returned.
                    return@apply
                }

                turboTuneConfiguration.getTuneConfiguration()?.let { config ->
                    if (config.otherSettings.isNotEmpty()) {
                        add(BikeCommand.TuneParameter)
                    }

                    if (config.bikeLock != null) {
                        add(BikeCommand.Lock)
                        add(BikeCommand.SetLockPin)
                        add(BikeCommand.SetLockAlarm)
                        add(BikeCommand.EnableAutoLock)
                    }

                    if (config.bikeScreens != null) {
                        add(
                            BikeCommand.AddDisplayScreenLayout
                        )
                        add(BikeCommand.DeleteDisplayScreen)
                        add(BikeCommand.ResetToDefaultDisplayScreens)
                        add(BikeCommand.SetPauseDisplayScreen)
                        add(BikeCommand.UpdateSelectedMetrics)
                    }
                    // These six commands are added whenever a configuration exists, whatever
                    // features it lists.
                    add(BikeCommand.UpdateSmartControlConfiguration)
                    add(BikeCommand.StartSmartControl)
                    add(BikeCommand.StopSmartControl)
                    add(BikeCommand.PauseSmartControl)
                    add(BikeCommand.ResumeSmartControl)
                    add(BikeCommand.ApplyPreset)
                }
            }
        }
    }

    /**
     * The init block runs after the property initializers above, because Kotlin runs them in
     * textual order, so the logger subscription happens once the collaborators are stored. Each
     * new wrapper subscribes another LogFilterLogger.
     */
    init {
        turboLogger.turboConnect.subscribeForLogs(LogFilterLogger(turboLogger))
    }
}
