/*
 * Fails if the lock is already engaged; otherwise passes the data through unchanged and writes
 * nothing. A null lock state counts as not locked.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeLockError
import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal fun lock(data: BikeLockData): Result<*> =
    if (data.lock == true) Failure(BikeLockError.BikeAlreadyInGivenState)
    else Success(data)
