/*
 * Collects each emitted list of broadcast error records and passes the same list first to
 * notification, then to upload, through ErrorReportingUseCase.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule
import kotlinx.coroutines.flow.FlowCollector

internal class BroadcastErrorCollector(private val useCase: ErrorReportingUseCase) : FlowCollector<List<ErrorRecordWithRule>> {
    override suspend fun emit(value: List<ErrorRecordWithRule>) {
        useCase.notifyBroadcastErrors(value)
        useCase.uploadBroadcastErrors(value)
    }
}
