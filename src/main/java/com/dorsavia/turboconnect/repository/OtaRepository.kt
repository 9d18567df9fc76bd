package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.api.ota.Failed
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.FirmwareDownload
import com.dorsavia.turboconnect.api.ota.InProgress
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareComponent
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile
import com.dorsavia.turboconnect.db.entity.firmware.toComponentModel
import com.dorsavia.turboconnect.db.entity.firmware.toFirmwareBundleEntity
import com.dorsavia.turboconnect.db.entity.firmware.toFirmwareComponentEntity
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.ota.BikeModelDTO
import com.dorsavia.turboconnect.model.ota.Component
import com.dorsavia.turboconnect.model.ota.FirmwareBundle
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.model.ota.toFirmwareBundle
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.repository.datasource.local.OtaLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.OtaRemoteDataSource
import com.dorsavia.turboconnect.util.FirmwareHelper
import com.dorsavia.turboconnect.util.getFile
import com.dorsavia.turboconnect.util.retrofit.ProgressResponseBody
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class OtaRepository(
    private val dispatchers: DispatcherProvider,
    private val otaLocalDataSource: OtaLocalDataSource,
    private val otaRemoteDataSource: OtaRemoteDataSource,
    private val hardwareCompatibilityRepository: HardwareCompatibilityRepository,
    private val knownBikesPublisher: Publisher<*, KnownBikesEvent>
) {
    companion object {
        private val eBikeFirmwarePattern: Regex = """^eBike.*\.bin$""".toRegex()
        private val bleFirmwarePattern: Regex = """^ble.*\.bin$""".toRegex()
        private val bleFirmwareAltPattern: Regex = """^ble.*\.bin$""".toRegex()
        private val stFirmwarePattern: Regex = """^ST.*\.bin$""".toRegex()
        private val srecHexFirmwarePattern: Regex = """^.*\.(srec|hex)$""".toRegex()
        private val csvFirmwarePattern: Regex = """^.*\.csv$""".toRegex()
        private val motFirmwarePattern: Regex = """^.*\.mot$""".toRegex()
    }

    /**
     * Holds the single bike currently in OTA, or null when none is. startOtaFor sets it and endOta
     * clears it, and downloadFirmwareFiles reads its serial number. The AtomicReference lets
     * callers on different threads see the same value.
     */
    private val otaBike = AtomicReference<KnownBike?>(null)

    suspend fun getFirmwareComponents(firmwareBundleId: Long): List<FirmwareComponent> =
        otaLocalDataSource.getFirmwareComponents(firmwareBundleId)
    suspend fun getFirmwareData(firmwareBundleId: Long): List<FirmwareData> =
        otaLocalDataSource.getFirmwareData(firmwareBundleId)

    /**
     * This compares the whole KnownBike with equals, whereas isPeripheralInOTA matches on the
     * Bluetooth address alone.
     */
    fun isBikeInOTA(bike: KnownBike): Boolean = otaBike.get() == bike
    fun isPeripheralInOTA(peripheral: BluetoothPeripheral): Boolean = otaBike.get()?.address == peripheral.address

    fun getOTABike(): KnownBike? = otaBike.get()
    /**
     * Any result other than Success from the remote source collapses to an empty string, so
     * callers cannot tell a failure apart from an empty value.
     */
    suspend fun getAgileId(bikeSN: String): String {
        return (otaRemoteDataSource.getAgileId(bikeSN) as? Success<String>)?.data ?: ""
    }
    suspend fun getSpeedLimit(bikeSN: String): String {
        return (otaRemoteDataSource.getSpeedLimit(bikeSN) as? Success<String>)?.data ?: ""
    }
    /**
     * Throws if no settings are stored locally for this serial number.
     */
    suspend fun getSettings(bikeSN: String): com.dorsavia.turboconnect.db.entity.OtaSettings =
        otaLocalDataSource.getSettings(bikeSN)!!
    suspend fun hasInProgressUpdates(bikeSN: String): Boolean =
        otaLocalDataSource.hasInProgressUpdates(bikeSN)
    suspend fun insertInProgressUpdate(otaInProgressUpdate: OtaInProgressUpdate) =
        otaLocalDataSource.insertInProgressUpdate(otaInProgressUpdate)
    suspend fun updateInProgressUpdate(otaInProgressUpdate: OtaInProgressUpdate) =
        otaLocalDataSource.updateInProgressUpdate(otaInProgressUpdate)
    suspend fun removeInProgressUpdate(bikeSN: String) = otaLocalDataSource.removeInProgressUpdate(bikeSN)
    suspend fun saveSettings(otaSettings: com.dorsavia.turboconnect.db.entity.OtaSettings) {
        Log.i("OTA Save settings: $otaSettings")
        otaLocalDataSource.insertSettings(otaSettings)
    }

    suspend fun getInProgressUpdate(bikeSN: String): OtaInProgressUpdate? =
        otaLocalDataSource.getInProgressUpdate(bikeSN)

    /**
     * The bike must be an InternalKnownBike because of the cast. The stored reference is the bike
     * as passed in, while subscribers receive a copy with isUpdating set to true.
     */
    fun startOtaFor(bike: KnownBike) {
        otaBike.set(bike)
        knownBikesPublisher.publish(KnownBikesEvent.BikeUpdate((bike as InternalKnownBike).copy(isUpdating = true)))
    }

    /**
     * getAndSet reads and clears the bike in one atomic step. If two calls race, only one receives
     * the bike and publishes isUpdating = false; the other gets the IllegalStateException Failure.
     */
    fun endOta(): Result<KnownBike> {
        return (otaBike.getAndSet(null)?.let { Success(it) }
            ?: Failure(IllegalStateException("No bike in OTA state!")))
            .then {
                knownBikesPublisher.publish(KnownBikesEvent.BikeUpdate((it as InternalKnownBike).copy(isUpdating = false)))
                Success(it)
            }
    }

    /**
     * A non-null agileId skips the remote lookup. Otherwise the serial number is first resolved to
     * an agile id, and that id then feeds the bike model request.
     */
    internal suspend fun getBikeModel(agileId: String?, bikeSN: String): Result<BikeModelDTO> =
        (agileId?.let { Success(it) } ?: otaRemoteDataSource.getAgileId(bikeSN))
            .thenSuspend { otaRemoteDataSource.getBikeModel(it) }

    internal suspend fun getFirmwareBundles(agileId: String?, bikeSN: String): Result<List<FirmwareBundle>>
    = withContext(dispatchers.IO) {
        // The chain runs on the IO dispatcher: bike model, then componentSystemId, then the remote
        // bundle list. Each bundle and its components are written to the local store before the
        // mapped list is returned.
        getBikeModel(agileId, bikeSN).thenSuspend { bike ->
            otaRemoteDataSource.getFirmwareBundles(bike.componentSystemId).thenSuspend { bundles ->
                bundles.forEach { firmwareBundle ->
                    val firmwareBundleEntity =
                        firmwareBundle.toFirmwareBundle().toFirmwareBundleEntity()
                    val firmwareComponentsEntities =
                        firmwareBundle.components.map { it.toFirmwareComponentEntity() }
                    otaLocalDataSource.insertFirmwareBundleWithComponents(
                        firmwareBundleEntity,
                        firmwareComponentsEntities
                    )
                }
                Success(bundles.map { it.toFirmwareBundle() })
            }
        }
    }

    /**
     * Needs startOtaFor to have been called first, because the serial number comes from the bike
     * in OTA. The remote firmware request for each matching component runs while this function
     * runs, in filter order. Unzipping, saving and status emission happen only when the returned
     * flow is collected.
     */
    internal suspend fun downloadFirmwareFiles(
        firmwareBundleId: Long,
        settings: OtaSettings,
        initialStatus: OtaStatus?
    ) = withContext(dispatchers.IO) {
        Log.d("OTA downloading firmware files. Info: $settings")
        val bikeSN = otaBike.get()?.bikeSN ?: return@withContext Failure(
            IllegalStateException("Cannot get firmware files, no bike serial number")
        )
        // A failed or empty speed limit ends the call with a Failure, because MOTOR components are
        // matched on their variant against this value.
        val speedLimit = (otaRemoteDataSource.getSpeedLimit(bikeSN) as? Success<String>)?.data
        if (speedLimit.isNullOrEmpty()) {
            return@withContext Failure(
                IllegalStateException("Cannot get speed limit")
            )
        }

        // Only the stored components that fit this bike are kept. A MOTOR needs matching variant
        // and motor id, an HMI needs a matching hardware version, and a BATTERY needs a matching
        // battery1 model. When the setting is null, the safe call yields null, so only a component
        // whose type is also null can match.
        val parts = otaLocalDataSource.getFirmwareComponents(firmwareBundleId)
            .map { it.toComponentModel() }
            .filter {
                (it.category == "MOTOR" && it.variant == speedLimit && it.type == settings.motor?.motorId) ||
                (it.category == "HMI" && it.type == settings.hmi?.hardwareVersion) ||
                (it.category == "BATTERY" && it.type == settings.battery1?.model)
            }.fold(emptyFlow<OtaStatus?>()) { otaStatusFlow, component ->
                val status = initialStatus?.copy(step = FirmwareDownload(component.category))
                val firmware = otaRemoteDataSource.getFirmwareFile(component.firmware.link)
                // A failed file request does not stop the other components. It adds one Failed
                // status for that component, and later components still follow in the flow.
                val newFirmwaresFlow = when(firmware) {
                    is Success -> {
                        channelFlow {
                            send(status?.copy(state = Started, step = FirmwareDownload(component.category)))
                            // The response body is wrapped so that bytes read through its
                            // byteStream are reported on progressFlow.
                            val progressResponseBody = ProgressResponseBody(firmware.data)
                            // Forward download progress while the archive is being extracted
                            val progress = launch(dispatchers.IO) {
                                progressResponseBody.progressFlow
                                    .map { status?.copy(state = InProgress(it), step = FirmwareDownload(component.category)) }
                                    .collect { send(it) }
                            }

                            // extractZip reads the stream, and that drives the progress events
                            // that the child coroutine forwards.
                            val files = FirmwareHelper.extractZip(progressResponseBody.byteStream())
                            // Cancelling and joining before Finished means no InProgress status
                            // can arrive after Finished. Without the join, a late progress send
                            // could race past it.
                            progress.cancelAndJoin()
                            saveFirmwaresForComponent(files, component)
                            send(status?.copy(state = Finished))
                        }
                    }
                    is Failure -> {
                        flowOf(status?.copy(state = Failed(firmware)))
                    }
                }

                // flattenConcat collects the accumulated flow fully before this component's flow.
                // With a matching MOTOR and HMI, for example, the sequence is motor Started, its
                // InProgress values and Finished, then the same for the HMI.
                flowOf(otaStatusFlow, newFirmwaresFlow).flattenConcat()
            }
        // The concatenated status flow is handed to into with a lambda that wraps it in Success.
        parts.into { Success(it) }
    }

    /**
     * Sorts the files extracted from one component's archive into primary and secondary files,
     * then stores them as a single FirmwareData row.
     */
    private suspend fun saveFirmwaresForComponent(files: List<FirmwareFile>, component: Component) {
        // Picks which extracted files become the primary and the secondary firmware file. A TCX2 HMI takes the ble and
        // ST files, other HMIs take the eBike and ble files, and a MOTOR takes the srec/hex and
        // csv files. Batteries have only one image, so the secondary file is an empty FirmwareFile. Any
        // other category stores two empty files.
        val (patternA, patternB) = when(component.category) {
            "HMI" -> {
                // The HMI hardware type is looked up from the component type, and the TCX2 check
                // on that type decides which pair of patterns applies.
                hardwareCompatibilityRepository
                    .getHmiType(component.type).let {
                        if (hardwareCompatibilityRepository.isTCX2(it)) {
                            files.getFile(bleFirmwareAltPattern) to files.getFile(stFirmwarePattern)
                        } else {
                            files.getFile(eBikeFirmwarePattern) to files.getFile(bleFirmwarePattern)
                        }
                    }
            }
            "MOTOR" -> {
                files.getFile(srecHexFirmwarePattern) to files.getFile(csvFirmwarePattern)
            }
            "BATTERY", "BATTERY EXTENSION" -> {
                // BATTERY EXTENSION shares the battery handling, and its primary file comes from
                // the .mot pattern.
                files.getFile(motFirmwarePattern) to FirmwareFile()
            }
            else -> FirmwareFile() to FirmwareFile()
        }
        // The row copies the component's firmware id, version, category, variant and type
        // alongside the chosen files, so it keeps the same fields the filter in
        // downloadFirmwareFiles matched on.
        otaLocalDataSource.insertFirmwareData(
            FirmwareData(
                component.firmware.id,
                component.firmware.version,
                component.category,
                component.variant,
                component.type,
                primaryFirmwareFile = patternA,
                secondaryFirmwareFile = patternB
            )
        )
    }
}
