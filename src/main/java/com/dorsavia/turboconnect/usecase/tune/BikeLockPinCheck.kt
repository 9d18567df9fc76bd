/*
 * Compares the PIN stored locally for one bike serial number with the PIN carried in incoming lock
 * data, and succeeds only when both exist and match.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

/**
 * Verifies that the PIN provided in [BikeLockData] matches the PIN saved for
 * the current bike.
 */
internal class BikeLockPinCheck(
    private val bikeLockUseCase: BikeLockUseCase,
    private val bikeSN: String
) {
    suspend operator fun invoke(data: BikeLockData): Result<Unit> {
        // A lookup that does not return Success yields null here instead of propagating its error.
        val localPin =
            (bikeLockUseCase.bikeLockRepository.getPin(bikeSN) as? Success)?.data as String?
        val bikePin = with(bikeLockUseCase) { data.pinString() }
        return if (localPin == bikePin) {
            // Equal values that are both null mean neither side holds a PIN, so this reports
            // NoPinFound rather than success.
            bikePin?.let { Success() } ?: Failure(BikeLockError.NoPinFound)
        } else Failure(BikeLockError.PinMismatch)
    }
}
