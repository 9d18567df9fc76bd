/*
 * Converts each non-null BikeLockData into a BikeLockStatus, publishes it on the use case's state
 * flow, then forwards it to the callback; null data is ignored.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import com.dorsavia.turboconnect.model.BikeLockData

internal class BikeLockStateCallback(
    private val bikeLockUseCase: BikeLockUseCase,
    private val callback: (BikeLockStatus) -> Unit
) : (BikeLockData?) -> Unit {

    override fun invoke(p1: BikeLockData?) {
        if (p1 != null) {
            val status = BikeLockStatus.getStateFor(p1)
            bikeLockUseCase.bikeLockStateStatusFlow.value = status
            callback(status)
        }
    }
}
