package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Result

/**
 * Sends the lock command to the bike using [bikeLockUseCase].
 */
internal class BikeLockWriter(private val bikeLockUseCase: BikeLockUseCase) {
    suspend operator fun invoke(): Result<Unit> {
        // Only isLocked is set here; every other field keeps the BikeLockData default.
        return bikeLockUseCase.writeLockData(BikeLockData(lock = true))
    }
}
