/*
 * Adapts BikeLock.isAlarmEnabled to the Result<Any> block shape that BikeLockReadCoroutine.read
 * takes, returning the lock's result unchanged.
 */
package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

object IsAlarmEnabledAction : (BikeLock, (Result<Any>) -> Unit) -> Result<Disposable> {
    override fun invoke(bikeLock: BikeLock, callback: (Result<Any>) -> Unit): Result<Disposable> {
        return bikeLock.isAlarmEnabled(callback)
    }
}
