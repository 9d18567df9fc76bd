/*
 * Reads the bike's remaining rides from a start timestamp, and returns Success without reading
 * when the use case reports that reading has already finished for that timestamp.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ReadRemainingRidesCoroutine(
    private val useCase: DiagnoseUseCase,
    private val bikeSN: String
) {

    suspend fun run(startTimestamp: Long): Result<Unit> {
        if (useCase.finishedReadingRides(startTimestamp)) {
            return Success()
        }

        return useCase.readRemainingRides(startTimestamp, bikeSN)
    }
}
