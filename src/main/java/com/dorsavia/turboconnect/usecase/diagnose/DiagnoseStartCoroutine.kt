package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import kotlinx.coroutines.delay

internal suspend fun DiagnoseUseCase.diagnoseStart() {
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
    // The rides logged since the last one saved are read and saved; their progress subscription
    // ends with the read.
    readRideLog().then { it.dispose(); Success() }
}
