/*
 * On each non-null SystemState, starts a read of the LockUnlock parameter. The result goes through
 * BikeLockStateCallback to the status flow and the callback. A null state starts nothing.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockStatus
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.SystemState

internal class LockUnlockSubscriber(
    private val result: Disposer,
    private val bikeLockUseCase: BikeLockUseCase,
    private val callback: (BikeLockStatus) -> Unit
) : (SystemState?) -> Unit {

    override fun invoke(p1: SystemState?) {
        if (p1 != null) {
            val disposable = bikeLockUseCase.readPublisher.read(
                Parameters.System.LockUnlock,
                BikeLockStateCallback(bikeLockUseCase, callback)
            )
            // Every non-null state starts a new read, and each read's disposable is combined with
            // the Disposer held as result.
            result + disposable
        }
    }
}
