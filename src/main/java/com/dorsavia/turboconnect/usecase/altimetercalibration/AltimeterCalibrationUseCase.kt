/*
 * Writes an altitude value to the bike's altitude-calibration parameter, but only when the
 * connected bike reports that parameter as available. calibrate checks availability first and
 * returns a Failure at once if the parameter is missing. Otherwise it starts the write in a
 * coroutine on the main dispatcher and returns the wrapped job as a Success. The write's own
 * outcome arrives later through the callback, so callers handle two results: one for starting the
 * calibration and one for the write itself.
 */
package com.dorsavia.turboconnect.usecase.altimetercalibration

import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.model.AltitudeCalibrationData
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.pubsub.ParameterWriter

internal class AltimeterCalibrationUseCase(
    private val parameterWriter: ParameterWriter,
    private val bluetoothManager: BluetoothManager,
    private val dispatchers: DispatcherProvider
) {
    private suspend fun writeCalibrationData(data: AltitudeCalibrationData): Result<Unit> {
        val writeResult = parameterWriter.write(Parameters.System.AltitudeCalibration, data)
        // The mapper ignores the written data and always yields Success(Unit), so callers learn
        // only whether the write worked, not what was stored.
        return writeResult then CalibrationDataToSuccessMapper
    }

    /**
     * Performs an altimeter calibration.
     *
     * @param altitude Altitude the bike is at during the calibration.
     */
    fun calibrate(altitude: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return if (!isAltimeterAvailable()) {
            Failure(IllegalStateException("Altimeter is not available on this bike"))
        } else {
            // The callback runs inside the launched coroutine after writeCalibrationData returns,
            // so it is not called before calibrate has returned its Success.
            DisposableJob(dispatchers.main.launch {
                val writeResult = writeCalibrationData(AltitudeCalibrationData(altitude))
                callback(writeResult)
            }) into JobToSuccessMapper
        }
    }

    fun isAltimeterAvailable(): Boolean {
        // This is true when any reported parameter has the altitude-calibration id, and false for
        // an empty parameter list.
        return bluetoothManager.availableParameters.any {
            it.id == BikeParameter.SYSTEM_ALTITUDE_CALIBRATION
        }
    }

    private object CalibrationDataToSuccessMapper : (AltitudeCalibrationData) -> Success<Unit> {
        override fun invoke(data: AltitudeCalibrationData): Success<Unit> = Success(Unit)
    }

    private object JobToSuccessMapper : (DisposableJob) -> Success<DisposableJob> {
        override fun invoke(job: DisposableJob): Success<DisposableJob> = Success(job)
    }
}
