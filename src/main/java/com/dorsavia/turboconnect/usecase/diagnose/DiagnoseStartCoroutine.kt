package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.model.thenSuspend
import kotlinx.coroutines.delay

suspend fun DiagnoseUseCase.diagnoseStart() {
    setCurrentTimeOnBike()
    if (errorRulesRepository.hasErrorRules()) {
        writeErrorMasks()
    }
    enableMetrics()
    // Fixed 5000 ms pause between enabling metrics and reading the error log.
    delay(5000)
    if (isTCU2()) {
        // The log is erased only after the read succeeds, so a failed read leaves it intact.
        readErrorLog().thenSuspend { deleteErrorLog() }
    }
}
