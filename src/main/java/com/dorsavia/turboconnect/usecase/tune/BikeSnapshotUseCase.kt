/*
 * Builds a snapshot of the connected bike from identification data plus parameters read one by
 * one, and keeps it as a Success in a state publisher. Two coroutines started at construction keep
 * that state in line with events: a disconnect replaces it with a Failure, and a known-bike update
 * for the held serial number copies the new domain into it. readBikeSnapshot picks the full or the
 * serial-only parameter list, depending on whether the HMI serial number is available. A failed
 * read is logged and does not abort the snapshot.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BatteryHardwareVersion
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.Publisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import kotlinx.coroutines.launch
import java.util.Calendar

internal class BikeSnapshotUseCase(
    stateUpdatePublisher: StatePublisher<PeripheralStateUpdate>,
    knownBikesPublisher: Publisher<KnownBikesEvent, KnownBikesEvent>,
    dispatchers: DispatcherProvider,
    private val parameterReader: ParameterReader,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    private val hardwareCompatibilityRepository: HardwareCompatibilityRepository
) {

    init {
        dispatchers.default.launch {
            val subscription = stateUpdatePublisher.openSubscription()
            subscription.onValue { peripheralState ->
                when (peripheralState.peripheralConnectionStatus) {
                    // Only a disconnect clears the snapshot; every other status keeps the last one
                    // published.
                    PeripheralConnectionStatus.DISCONNECTED ->
                        clearBikeSnapshot()
                    else -> {
                        // do nothing
                    }
                }
            }
        }

        dispatchers.default.launch {
            // The filter calls getBikeSnapshot each time an event arrives, so it compares against
            // the serial of the snapshot held at that moment.
            val subscription = knownBikesPublisher.openSubscription { event ->
                event is KnownBikesEvent.BikeUpdate
                        && event.bike.bikeSN == getBikeSnapshot()?.bikeSN
            }
            subscription.onValue { event ->
                val currentBikeSnapshot = getBikeSnapshot()
                // The snapshot is read again because it may have been cleared between the filter
                // and this handler; the cast relies on the filter passing only BikeUpdate events.
                if (currentBikeSnapshot != null) {
                    val updatedBikeSnapshot = currentBikeSnapshot.copy(bikeDomain = (event as KnownBikesEvent.BikeUpdate).bike.domain)
                    publishBikeSnapshot(updatedBikeSnapshot)
                }
            }
        }
    }

    private fun clearBikeSnapshot() {
        // A Failure rather than a missing value makes getBikeSnapshot return null until the next
        // Success is published.
        bikeSnapshotPublisher.publish(Failure(IllegalStateException("Cleared bike snapshot!")))
    }

    /**
     * Any value that is not a Success, including the Failure from clearBikeSnapshot, gives null.
     */
    private fun getBikeSnapshot(): BikeSnapshot? =
        (this.bikeSnapshotPublisher.value as? Success<BikeSnapshot>)?.data

    fun publishBikeSnapshot(snapshot: BikeSnapshot) {
        bikeSnapshotPublisher.publish(Success(snapshot))
    }

    private val serialNumberParameters: List<ReadParameter<*>> = listOf(
        Parameters.Battery1.SerialNumber,
        Parameters.Motor.SerialNumber
    )

    private val fullParameterList: List<ReadParameter<*>> = listOf(
        Parameters.Battery1.Hardware,
        Parameters.Battery1.SerialNumber,
        Parameters.Motor.SerialNumber,
        Parameters.System.HmiSerialNumber,
        Parameters.System.BikeDomain,
        Parameters.System.ModelString
    )

    suspend fun readBikeSnapshot(
        availableParameters: List<BikeParameter>,
        identificationData: IdentificationData
    ): BikeSnapshot {
        // Without the HMI serial number, only the battery 1 and motor serial numbers are read, so
        // hmiSN, bikeDomain, agileId and the battery hardware fields are not set by this method.
        val parametersToRead: List<ReadParameter<*>> = when {
            availableParameters.contains(Parameters.System.HmiSerialNumber.bikeParameter) -> fullParameterList
            else -> serialNumberParameters
        }

        val hmiType = hardwareCompatibilityRepository.getHmiType(identificationData.hmiHardwareVersion?.versionName ?: "")
        val hmiSoftwareVersion = identificationData.hmiSoftwareVersion
        val bikeType = identificationData.bikeType
        val bikeSerialNumber = identificationData.bikeSN
        val batteryFirmwareVersion = identificationData.batteryFirmwareVersion
        val snapshotTime = Calendar.getInstance().timeInMillis

        var newSnapshot = BikeSnapshot(
            bikeSN = bikeSerialNumber,
            bikeType = bikeType,
            hmiType = hmiType,
            hmiFirmware = hmiSoftwareVersion,
            battery1Firmware = batteryFirmwareVersion,
            timestamp = snapshotTime
        )

        // Reads run one after another in list order; a failed read is logged and gives null, so
        // one bad parameter does not stop the others.
        parametersToRead.forEach { parameter ->
            val parameterValue: Any? = parameterReader.read(parameter).fold { throwable ->
                Log.w("Could not read bike snapshot parameter $parameter! ${throwable.stackTraceToString()}")
                null
            }

            // For the string fields, a null value (a failed read) sets that field to null rather
            // than keeping its earlier value.
            newSnapshot = when (parameter) {
                Parameters.Battery1.SerialNumber -> newSnapshot.copy(battery1SN = parameterValue?.toString())
                // One hardware value fills both battery fields; a value that is not a
                // BatteryHardwareVersion, null included, yields null, and the elvis below keeps
                // the snapshot unchanged.
                Parameters.Battery1.Hardware -> {
                    (parameterValue as? BatteryHardwareVersion)?.let { batteryHWVersion ->
                        newSnapshot.copy(
                            battery1Hardware = batteryHWVersion,
                            battery2Hardware = batteryHWVersion
                        )
                    }
                }
                Parameters.Motor.SerialNumber -> newSnapshot.copy(motorSN = parameterValue?.toString())
                Parameters.System.HmiSerialNumber -> newSnapshot.copy(hmiSN = parameterValue?.toString())
                Parameters.System.BikeDomain -> newSnapshot.copy(bikeDomain = parameterValue?.toString())
                Parameters.System.ModelString -> newSnapshot.copy(agileId = parameterValue?.toString())
                else -> null
            } ?: newSnapshot
        }

        // Publishing before returning means later domain updates from the known-bikes subscription
        // apply to this snapshot.
        publishBikeSnapshot(newSnapshot)
        return newSnapshot
    }

}
