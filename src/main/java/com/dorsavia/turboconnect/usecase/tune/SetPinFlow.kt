/*
 * Reads the bike's current PIN from lock data, saves the new PIN locally, then writes it to the
 * bike, passing the old bike PIN on so a failed write re-saves it.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.thenSuspend

/**
 * Orchestrates saving the new [pin] locally and writing it to the bike.
 */
internal class SetPinFlow(
    private val bikeLockUseCase: BikeLockUseCase,
    private val pin: String
) {
    suspend operator fun invoke(bikeLockData: BikeLockData): Result<Unit> {
        // Lock data without a readable PIN ends the flow here, before anything is saved.
        val bikePin = with(bikeLockUseCase) { bikeLockData.pinString() }
            ?: return Failure(BikeLockError.ErrorReadingState)
        return bikeLockUseCase.savePin(pin)
            .thenSuspend { SetPinWriteStep(bikeLockUseCase, pin, bikePin)() }
            ?: Failure(BikeLockError.ErrorReadingState)
    }
}
