/*
 * Uploads each emitted list of errors with their bike settings through the use case's bike errors
 * repository, together with the snapshot given at construction. Each list is logged with the
 * snapshot before it is sent.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.db.entity.bikesettings.ErrorWithBikeSettings
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorUploadCollector(
    val snapshot: BikeSnapshot,
    val errorReportingUseCase: ErrorReportingUseCase
) : FlowCollector<List<ErrorWithBikeSettings>> {

    override suspend fun emit(value: List<ErrorWithBikeSettings>) {
        Log.d("uploaded logged errors with errors $value and snapshot $snapshot")
        // The flow waits for the upload to finish before the next list.
        errorReportingUseCase.bikeErrorsRepository.uploadDiagnoseEvents(value, snapshot)
    }
}
