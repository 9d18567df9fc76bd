/*
 * Stores each emitted list of error records. Every record goes through a remote-completed rule
 * check, built from the current time in seconds and the rule looked up by the record's ruleId, one
 * lookup per record. The checked list is then inserted or updated in one DAO call.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.db.entity.error.ErrorRecord
import com.dorsavia.turboconnect.db.entity.error.RemoteCompletedRuleCheckImpl
import com.dorsavia.turboconnect.util.currentTimeSeconds
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorRecordsInsertCollector(
    val errorReportingUseCase: ErrorReportingUseCase
) : FlowCollector<List<ErrorRecord>> {

    override suspend fun emit(value: List<ErrorRecord>) {
        val checkedRecords = value.map { record ->
            record.applyRuleCheck(
                RemoteCompletedRuleCheckImpl(currentTimeSeconds(), errorReportingUseCase.errorRuleDao.getRule(record.ruleId))
            )
        }
        // An empty emission makes no DAO call.
        if (checkedRecords.isNotEmpty()) {
            errorReportingUseCase.errorRecordDao.insertOrUpdate(checkedRecords)
        }
    }
}
