package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result

/**
 * Saves [bikePin] locally again when writing the new PIN to the bike fails.
 * The original [Throwable] is wrapped in a [Failure].
 */
internal class PinSaveErrorHandler(
    private val bikeLockUseCase: BikeLockUseCase,
    private val bikePin: String
) {
    suspend operator fun invoke(exception: Throwable): Result<Unit> {
        // The result of saving the PIN is ignored; the caller always gets the original exception
        // back.
        bikeLockUseCase.savePin(bikePin)
        return Failure(exception)
    }
}
