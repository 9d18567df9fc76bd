/*
 * Turns the alarm off unless the data already reports it off. A null flag also leads to a write,
 * which carries only alarm = false.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal suspend fun BikeLockUseCase.disableAlarm(data: BikeLockData): Result<*> =
    if (data.alarm == false) Success()
    else writeLockData(BikeLockData(alarm = false))
