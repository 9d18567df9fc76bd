/*
 * Writes an unlock unless the data already reports the bike unlocked. A null lock state still
 * leads to a write.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result

internal suspend fun BikeLockUseCase.unlock(data: BikeLockData): Result<*> =
    if (data.lock == false) Failure(BikeLockError.BikeAlreadyInGivenState)
    else writeLockData(BikeLockData(lock = false))
