/*
 * Returns the data's pin when it equals the pin stored for bikeSN. A failed repository lookup
 * counts as a null stored pin.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal suspend fun BikeLockUseCase.getPin(data: BikeLockData, bikeSN: String): Result<*> =
    bikeLockRepository.getPin(bikeSN).let {
        val repositoryPin = (it as? Success<*>)?.data as String?
        val dataPin = data.pinString()

        when {
            // Mismatch is checked first, so NoPinFound only happens when both pins are null. For
            // example, stored null with a data pin of 1234 gives PinMismatch.
            repositoryPin != dataPin -> Failure(BikeLockError.PinMismatch)
            dataPin != null -> Success(dataPin)
            else -> Failure(BikeLockError.NoPinFound)
        }
    }
