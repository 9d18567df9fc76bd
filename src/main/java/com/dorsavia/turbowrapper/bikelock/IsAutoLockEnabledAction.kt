/*
 * Adapts BikeLock.isAutoLockEnable to the Result<Any> block shape that BikeLockReadCoroutine.read
 * takes, returning the lock's result unchanged.
 */
package com.dorsavia.turbowrapper.bikelock

import com.dorsavia.turboconnect.api.tune.BikeLock
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

object IsAutoLockEnabledAction : (BikeLock, (Result<Any>) -> Unit) -> Result<Disposable> {
    override fun invoke(bikeLock: BikeLock, callback: (Result<Any>) -> Unit): Result<Disposable> {
        return bikeLock.isAutoLockEnable(callback)
    }
}
