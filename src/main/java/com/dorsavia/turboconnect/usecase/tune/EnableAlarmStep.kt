/*
 * Turns the alarm on unless the data already reports it on. A null or false flag leads to a write.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal suspend fun BikeLockUseCase.enableAlarm(data: BikeLockData): Result<*> =
    if (data.alarm == true) Success()
    else writeLockData(BikeLockData(alarm = true))
