package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.catchSuspend

/**
 * Writes [pin] to the bike. Falls back to [PinSaveErrorHandler] if writing
 * fails.
 */
internal class SetPinWriteStep(
    private val bikeLockUseCase: BikeLockUseCase,
    private val pin: String,
    private val bikePin: String
) {
    suspend operator fun invoke(): Result<Unit> {
        // pin.toInt() throws NumberFormatException on non-numeric input before anything is
        // written.
        return bikeLockUseCase.writeLockData(BikeLockData(pin = pin.toInt()))
            .catchSuspend { PinSaveErrorHandler(bikeLockUseCase, bikePin)(it) }
    }
}
