/*
 * Adapts BikeLock.enableAlarm to the block shape that BikeLockActionCoroutine.perform takes,
 * passing the callback through and returning the lock's result unchanged.
 */
package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

object EnableAlarmAction : (BikeLock, (Result<Unit>) -> Unit) -> Result<Disposable> {
    override fun invoke(bikeLock: BikeLock, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return bikeLock.enableAlarm(callback)
    }
}
