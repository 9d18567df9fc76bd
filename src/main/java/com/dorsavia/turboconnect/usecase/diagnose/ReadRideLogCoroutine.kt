/*
 * Starts reading the connected bike's ride log and returns the progress subscription if the read
 * succeeds. run picks a start timestamp, subscribes a progress logger to ride data notifications,
 * and then reads the remaining rides. The subscription result is returned only through then, after
 * the read.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.ParameterProgress
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.then

internal class ReadRideLogCoroutine(
    private val useCase: DiagnoseUseCase,
    private val serialNumber: String?
) {

    suspend fun run(): Result<Disposable> {
        val bikeSerialNumber = serialNumber ?: return Failure(
            IllegalStateException("No bike is connected or bike does not have a serial number")
        )
        // The start is the latest ride record's lastTimestamp. Otherwise it is the latest ride
        // setting's time divided by 1000, so 1700000000123 becomes 1700000000. If neither exists,
        // it is 0.
        val startTimestamp = useCase.rideRecordRepository.getLatestRideRecord(bikeSerialNumber)?.lastTimestamp
            ?: (useCase.rideRecordRepository.getLatestRideSetting(bikeSerialNumber)?.timestamp?.time?.div(1000) ?: 0L)

        // The subscription is made before the read so that progress can be logged while the rides
        // are being read.
        val disposable = useCase.notifyPublisher.subscribeNotify(
            parameter = BikeParameter.SYSTEM_RIDE_DATA,
            callback = RideLogProgressLogger
        )

        return useCase.readRemainingRides(startTimestamp, bikeSerialNumber)
            .then(RideLogDisposableMapper(disposable))
    }

    private object RideLogProgressLogger : Function1<ParameterValue, Unit> {
        override fun invoke(data: ParameterValue) {
            if(data is ParameterProgress) {
                Log.d("Ride log reading progress ${data.progress}")
            }
        }
    }

    private class RideLogDisposableMapper(private val disposable: Result<Disposable>) : Function1<Unit, Result<Disposable>> {
        override fun invoke(unit: Unit) = disposable
    }
}
