/*
 * Maps lock data to a Success holding its auto-lock flag, treating null as false.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeLockData
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal object AutoLockStatusMapper : (BikeLockData) -> Result<*> by { Success(it.autoLock ?: false) }
