package com.dorsavia.turbowrapper

import android.annotation.SuppressLint
import bike.AutoLock
import bike.BikeAction
import bike.BikeBehavior
import bike.BikeChangeListener
import bike.BikeCommandType
import bike.BikeListItem
import app.bike.BikeModel
import app.bike.BikeModels
import app.bike.BikeModels.FirmwareBundle
import bike.BikeStatus
import app.bike.DisplayScreen
import bike.LockAlarm
import app.bike.LockBike
import bike.LockPin
import bike.MetricsSelection
import com.dorsavia.turbowrapper.ObserveScannedBikes
import app.bike.Resource
import bike.ScreenLayout
import bike.ScreenSelection
import bike.TuneSettings.DetailRow
import bike.TurboParameterKey
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.model.Bike
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.pubsub.Connecting
import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turbowrapper.bikelock.BikeLockController
import com.dorsavia.turbowrapper.bikelock.TurboBikeLockImpl
import com.dorsavia.turbowrapper.screencustomization.BikeScreenManager
import com.dorsavia.turbowrapper.screencustomization.BikeScreenManagerImpl
import com.dorsavia.turbowrapper.smartmode.TurboSmartControl
import com.dorsavia.turbowrapper.smartmode.TurboSmartControlImpl
import com.dorsavia.turbowrapper.util.equalsTrimmedIgnoreCase
import com.dorsavia.turbowrapper.util.toDriveMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeout
import model.GisActivityInterface
import result.BaseResult

class TurboWrapperImpl(
    internal val turboScanner: TurboScanner,
    internal val turboConnector: TurboConnector,
    private val turboTokenAuthenticator: TurboTokenAuthenticator,
    private val turboTuneConfiguration: TurboTuneHelper,
    private val dataSource: TurboDataSource,
    bikeLock: TurboBikeLockImpl,
    screenCustomization: BikeScreenManagerImpl,
    smartMode: TurboSmartControlImpl,
    private val turboFirmware: FirmwareRepository,
    private val presetManager: TurboDisposerHolder,
    turboLogger: LogFilter
) : TurboWrapperApi, TurboWrapperRepository {
    /**
     * The constructor takes the concrete implementations, but they are stored as their interfaces,
     * so this class uses only the interface members.
     */
    internal val bikeLock: BikeLockController = bikeLock
    private val screenCustomization: BikeScreenManager = screenCustomization
    private val smartMode: TurboSmartControl = smartMode

    /**
     * The default accepts every behaviour.
     */
    internal var logFilter: suspend (SourceBike) -> Boolean = { true }

    /**
     * Returns the bike with the given serial number, scanning for up to ten seconds
     * if it has not been found yet.
     */
    private suspend fun findBike(serialNumber: String): Bike? {
        // A bike already known to the scanner is returned at once, without starting a scan, so the
        // finally block below does not run on this path.
        turboScanner.findBikeByName(serialNumber)?.let { return it }
        return try {
            // The ten-second limit covers both starting the scan and waiting for the first match;
            // a timeout throws and is caught below, so the caller gets null instead of an
            // exception.
            withTimeout(10000L) {
                turboScanner.startScan()
                getBike(serialNumber).first()
            }
        } catch (e: Exception) {
            // Every failure, timeouts included, turns into null. Connect then receives a null bike
            // rather than an error from this step.
            null
        } finally {
            // Runs on a match, a timeout or any other failure, so a scan started here never
            // outlives this call.
            turboScanner.stopScan()
        }
    }

    override fun observeConnected(): Flow<Boolean> {
        return smartMode.isActive()
    }

    override fun observeBikeList(): Flow<List<BikeListItem?>> {
        return screenCustomization.observeBikeList()
    }

    override fun disconnect() {
        val state = turboConnector.connectionState.value
        // Only a connection in the Connecting state is disconnected here. Any other state is left
        // untouched.
        if (state is Connecting) {
            turboConnector.disconnect()
        }
    }

    override fun getSupportedModes(): List<DetailRow> {
        // An absent tune configuration or mode list gives an empty list, not null.
        return turboTuneConfiguration.getTuneConfiguration()?.availableModes?.map {
            it.travelMode.toDriveMode()
        } ?: emptyList()
    }

    override fun updateMode(parameter: TurboParameterKey, mode: DetailRow): Flow<Unit> {
        return turboTuneConfiguration.applyMode(parameter, mode)
    }

    @SuppressLint("MissingPermission")
    override fun sendCommand(
        bikeBehavior: BikeCommandType,
        serialNumber: String,
        actionDetail: BikeAction?
    ): Flow<BaseResult> = when (bikeBehavior) {
        BikeCommandType.Connect -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is BikeAction.Connect)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else {
                // These values are read when sendCommand is called, but the scan and connect
                // inside the flow only run when the flow is collected, and again on each
                // collection.
                val isNewBike = actionDetail.isNewBike
                val forceConnect = actionDetail.forceConnect
                val passkey = actionDetail.passkey
                flow {
                    val bike = findBike(serialNumber)
                    emitAll(turboConnector.connect(bike, passkey, isNewBike, forceConnect))
                }
            }
        }

        BikeCommandType.Disconnect -> {
            // Unlike Connect, this disconnect runs when sendCommand is called, not when the
            // returned flow is collected. The flow only replays the stored outcome.
            val error = turboConnector.disconnect().exceptionOrNull()
            flowOf(if (error == null) BaseResult.Success else BaseResult.Failure(error))
        }

        BikeCommandType.Forget -> {
            // Runs when sendCommand is called; collecting the flow only reports the result.
            val error = turboConnector.forget(serialNumber).exceptionOrNull()
            flowOf(if (error == null) BaseResult.Success else BaseResult.Failure(error))
        }

        BikeCommandType.TuneParameter -> {
            // A null actionDetail falls through to the failure branch, because neither type check
            // matches null.
            if (actionDetail is BikeAction.TuneParameterValue)
                turboTuneConfiguration.updateTuneParameter(actionDetail)
            else if (actionDetail is BikeAction.TuneParameterValues)
                turboTuneConfiguration.updateTuneParameters(actionDetail)
            else
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data for BikeBehavior.TuneParameter")))
        }

        BikeCommandType.Lock -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is LockBike)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else if (actionDetail.lock)
                bikeLock.lock()
            else
                bikeLock.unlock()
        }

        BikeCommandType.SetLockAlarm -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is LockAlarm)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else if (actionDetail.enabled)
                bikeLock.enableAlarm()
            else
                bikeLock.disableAlarm()
        }

        BikeCommandType.SetLockPin -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is LockPin)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else
                bikeLock.setPin(actionDetail.pin)
        }

        BikeCommandType.EnableAutoLock -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is AutoLock)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else if (actionDetail.enabled)
                bikeLock.enableAutoLock()
            else
                bikeLock.disableAutoLock()
        }

        BikeCommandType.AddDisplayScreenLayout -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is ScreenLayout)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.addScreenLayout(actionDetail.layout)
        }

        BikeCommandType.DeleteDisplayScreen -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is ScreenSelection)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.deleteScreen(actionDetail.screen)
        }

        BikeCommandType.ResetToDefaultDisplayScreens -> screenCustomization.resetToDefaultScreens()

        BikeCommandType.SetPauseDisplayScreen -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is ScreenSelection)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.setPauseScreen(actionDetail.screen)
        }

        BikeCommandType.UpdateSelectedMetrics -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is MetricsSelection)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else
                screenCustomization.updateSelectedMetrics(
                    actionDetail.screen,
                    actionDetail.metric,
                    actionDetail.row,
                    actionDetail.column
                )
        }

        BikeCommandType.StartSmartControl -> smartMode.activate()
        BikeCommandType.StopSmartControl -> smartMode.deactivate()
        BikeCommandType.PauseSmartControl -> smartMode.pause()
        BikeCommandType.ResumeSmartControl -> smartMode.resume()

        BikeCommandType.UpdateSmartControlConfiguration -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is BikeAction.SmartControlConfiguration)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else when (actionDetail) {
                is BikeAction.SmartControlConfiguration.Distance -> smartMode.setDistance(actionDetail.value)
                is BikeAction.SmartControlConfiguration.Time -> smartMode.setTime(actionDetail.value)
                is BikeAction.SmartControlConfiguration.BatteryReserve -> smartMode.setBatteryReserve(actionDetail.value)
                is BikeAction.SmartControlConfiguration.HeartRate -> smartMode.setHeartRate(actionDetail.value)
            }
        }

        BikeCommandType.ApplyPreset -> {
            if (actionDetail == null)
                flowOf(BaseResult.Failure(IllegalArgumentException("Behaviour input data is null")))
            else if (actionDetail !is BikeAction.ApplyPreset)
                flowOf(BaseResult.Failure(IllegalArgumentException("Invalid input data type")))
            else
                presetManager.applyPreset(actionDetail.preset)
        }
    }

    override fun setAddress(address: String?) {
        turboTokenAuthenticator.tokenListener(address)
    }

    override fun release() {
        // Events are cleared before the scan is stopped. A failure to stop is only logged, so
        // release never throws.
        turboScanner.events.clear()
        turboScanner.stopScan().onFailure {
            log("Failed to stop scan silently", severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = it)
        }
    }

    override fun observeMessages(serialNumber: String): Flow<BikeMessage> {
        return dataSource.observeMessages(serialNumber)
    }

    override fun getState(): Flow<BaseResult> {
        // Each call wraps the scanner's stream of scanned bikes again.
        return ScannedBikeList(turboScanner.observeScannedBikes())
    }

    override fun observeSignal(): Flow<Int?> {
        return smartMode.calculateSupportLevel()
    }

    override fun observeFlag(name: String?): Flow<Boolean> {
        return bikeLock.observeBike(name)
    }

    override fun observeLocation(): Flow<GisActivityInterface?> {
        return smartMode.observeRemainingBattery()
    }

    override fun observeStatus(): Flow<BikeStatus?> {
        return smartMode.observeStatus()
    }

    override fun observeReady(): Flow<Boolean> {
        return bikeLock.isAlarmEnabled()
    }

    override fun observeEnabled(): Flow<Boolean> {
        return bikeLock.isAutoLockEnabled()
    }

    override fun observeSettings(): Flow<BikeModels?> {
        return smartMode.getConfiguration()
    }

    override fun getSessionFlow(): Flow<Sequence<BikeLockTuneInfo?>> = flow {
        // The default presets are read each time the flow is collected, not when this method is
        // called.
        emit(turboTuneConfiguration.getDefaultPresets())
    }

    override fun isPaired(serialNumber: String): Boolean {
        return turboConnector.isPaired(serialNumber)
    }

    override fun getBatteryLevel(serialNumber: String): Int? {
        return turboScanner.findBikeByName(serialNumber)?.rssi
    }

    override fun observeErrors(): Flow<List<BikeTurnSetting>> {
        return turboConnector.observeBikeSettings(BikeSettingsType.RIDE)
    }

    override fun createBike(name: String?, id: String?): BikeSetting {
        return BikeSetting(bikeLock.observeBike(name), this, id)
    }

    override fun getName(serialNumber: String): String? = try {
        val bike = turboConnector.getKnownBike(serialNumber)
        // The known bike's address takes priority. Otherwise the bike in the current connection
        // state is used, but only when it is a KnownBike whose serial matches, trimmed and
        // case-insensitive. For example, " ab12 " matches "AB12".
        bike?.address ?: (turboConnector.connectionState.value as ConnectionStateUpdate?)?.bike
            ?.let { nonNullBike ->
                if (nonNullBike is KnownBike && nonNullBike.bikeSN.equalsTrimmedIgnoreCase(serialNumber))
                    nonNullBike.address
                else null
            }
    } catch (_: Exception) {
        // Any exception, including a failed cast of the connection state, gives null instead of
        // reaching the caller.
        null
    }

    override fun observeScreens(): Flow<BikeChangeListener?> {
        return screenCustomization.observeScreens()
    }

    override fun observeUpdates(): Flow<BikeUpdateStrategy?> {
        return presetManager.observeUpdates()
    }

    override fun isConnected(serialNumber: String): Boolean {
        // A bike counts as connected here whenever the connector knows it by this serial.
        return (turboConnector.getKnownBike(serialNumber) != null)
    }

    override fun getBike(serialNumber: String): ScannedBike {
        // Each call builds a new ScannedBike for the serial over the scanner's stream. findBike
        // waits on the first value this flow emits.
        return ScannedBike(turboScanner.observeScannedBikes(), this, serialNumber)
    }

    override fun observeBike(serialNumber: String): Flow<BikeModel> {
        val bike = turboConnector.getKnownBike(serialNumber)
        return if (bike != null) {
            flowOf(
                when (bike.bikeType) {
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
            // An unknown serial gives a flow that completes without emitting, so first() on it
            // throws and collect simply ends.
            flowOf()
        }
    }

    override fun isLocked(serialNumber: String): Boolean {
        return turboConnector.isLocked(serialNumber)
    }

    override fun getSession(serialNumber: String): Flow<String?> {
        return flow {
            // The flow emits the given serial unchanged, once per collection.
            emit(serialNumber)
        }
    }

    override fun startScan(): Flow<BaseResult> {
        // The scan starts when this method is called; the returned flow just carries the result,
        // so collecting it twice does not start a second scan.
        val error = turboScanner.startScan().exceptionOrNull()
        return if (error == null) flowOf(BaseResult.Success) else flowOf(BaseResult.Failure(error))
    }

    override fun stopScan(): Flow<BaseResult> {
        // Same eager behaviour as startScan: the scan stops here, before any collection.
        val error = turboScanner.stopScan().exceptionOrNull()
        return if (error == null) flowOf(BaseResult.Success) else flowOf(BaseResult.Failure(error))
    }

    override fun observeTrips(): Flow<BikeDetailRow?> {
        return dataSource.observeTrips()
    }

    override fun getConfig(): Flow<BikeModels> {
        return BikeConnectionFlow(this, turboConnector.connectionState)
    }

    override fun observeResults(): Flow<Resource<List<FirmwareBundle>>> {
        // When bundles are already held, one Success is emitted and the flow completes. Otherwise
        // the repository's own stream is returned.
        turboFirmware.bundles?.let {
            return flowOf(Resource.Success(it))
        }
        return turboFirmware.observeBundles()
    }

    @SuppressLint("MissingPermission")
    override fun observeState(action: ObserveScannedBikes): Flow<ObserveScannedBikes> = flow {
        // The flow emits the given action unchanged, once per collection.
        emit(action)
    }

    override fun sendCommand(parameter: TurboParameterKey): Flow<TripInfo?> {
        return turboTuneConfiguration.sendParameter(parameter)
    }

    override fun observeDevices(): Flow<List<DisplayScreen>> {
        return screenCustomization.observeLayouts()
    }

    override fun getDevice(serialNumber: String): Flow<List<BikeLockSetting?>> {
        return LockStatusFlow(LockStatusFilter(bikeLock.observeBikeLockStatus(), this, serialNumber))
    }

    companion object {
        /**
         * LOCK is in the companion object, so calls on every instance share it and run one at a
         * time.
         */
        private val LOCK = Object()
        fun TurboWrapperImpl.allowedBehaviors(paired: Boolean) = synchronized(LOCK) {
            // These three commands are always allowed, even for a bike that is not paired.
            val commandsWithoutPairing = arrayOf(
                BikeCommandType.Connect,
                BikeCommandType.Forget,
                BikeCommandType.Disconnect
            )
            hashSetOf(*commandsWithoutPairing).apply {
                // An unpaired bike gets only the three base commands.
                if (!paired) {
                    return@apply
                }

                // With no tune configuration, a paired bike also gets only the base commands. The
                // smart control and preset commands below need a configuration but no particular
                // setting.
                turboTuneConfiguration.getTuneConfiguration()?.let { config ->
                    if (config.otherSettings.isNotEmpty()) {
                        // Tuning is offered only when the configuration has other settings to
                        // change.
                        add(BikeCommandType.TuneParameter)
                    }

                    if (config.bikeLock != null) {
                        // All four lock commands depend on the configuration having a bike lock.
                        add(BikeCommandType.Lock)
                        add(BikeCommandType.SetLockPin)
                        add(BikeCommandType.SetLockAlarm)
                        add(BikeCommandType.EnableAutoLock)
                    }

                    if (config.bikeScreens != null) {
                        // The five screen commands depend on the configuration having bike
                        // screens.
                        add(
                            BikeCommandType.AddDisplayScreenLayout
                        )
                        add(BikeCommandType.DeleteDisplayScreen)
                        add(BikeCommandType.ResetToDefaultDisplayScreens)
                        add(BikeCommandType.SetPauseDisplayScreen)
                        add(BikeCommandType.UpdateSelectedMetrics)
                    }
                    add(BikeCommandType.UpdateSmartControlConfiguration)
                    add(BikeCommandType.StartSmartControl)
                    add(BikeCommandType.StopSmartControl)
                    add(BikeCommandType.PauseSmartControl)
                    add(BikeCommandType.ResumeSmartControl)
                    add(BikeCommandType.ApplyPreset)
                }
            }
        }
    }

    init {
        // Log subscription starts as soon as the object is built, before any other call.
        turboLogger.turboConnect.subscribeForLogs(LogFilterListener(turboLogger))
    }
}
