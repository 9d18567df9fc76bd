/*
 * Turns auto-lock on only when the pin stored for bikeSN equals the data's pin and that pin is not
 * null. If auto-lock is already on, it returns Success without checking pins.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal suspend fun BikeLockUseCase.enableAutoLock(data: BikeLockData, bikeSN: String): Result<*> =
    if (data.autoLock == true) Success()
    else {
        // A failed repository lookup counts as a null pin. So if the data holds a pin, the next
        // check reports PinMismatch.
        val pin = (bikeLockRepository.getPin(bikeSN) as? Success<*>)?.data as String?
        val dataPin = data.pinString()
        when {
            pin != dataPin -> Failure(BikeLockError.PinMismatch)
            dataPin == null -> Failure(BikeLockError.NoPinFound)
            else -> writeLockData(BikeLockData(autoLock = true))
        }
    }
