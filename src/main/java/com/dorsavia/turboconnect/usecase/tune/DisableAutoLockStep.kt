/*
 * Turns auto-lock off unless the data already reports it off. A null flag also leads to a write,
 * which carries only autoLock = false.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal suspend fun BikeLockUseCase.disableAutoLock(data: BikeLockData): Result<*> =
    if (data.autoLock == false) Success()
    else writeLockData(BikeLockData(autoLock = false))
