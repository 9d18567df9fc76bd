/*
 * Launches a coroutine that saves each Base64-encoded FIT buffer of a ride as its own ride log,
 * with metadata giving its file name.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import android.util.Base64
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.RideData
import com.dorsavia.turboconnect.model.RideLogsMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves the ride logs of a bike.
 */
internal class SaveRideCoroutine(
    private val useCase: DiagnoseUseCase,
    private val rideData: RideData,
    private val bikeSN: String
) {

    /**
     * Returns the launched Job without waiting for it. Nothing is saved when fitBuffer is null or
     * empty.
     */
    fun run(scope: CoroutineScope) = scope.launch {
        rideData.fitBuffer?.forEachIndexed { index, fileBuffer ->

            val filename = "ride_$index-$bikeSN-${rideData.timestamp}.fit"
            Log.d("uploading ride logs with file name $filename")
            val metaData = RideLogsMetadata(
                fileName = filename,
                appType = useCase.deviceInfoProvider.getDeviceInfo().appName,
                bikeSN = bikeSN,
                lastTimestamp = rideData.timestamp
            )

            val bytes = Base64.decode(fileBuffer, Base64.DEFAULT)

            useCase.rideRecordRepository.saveRideLogs(metaData, bytes)
        }
    }
}
