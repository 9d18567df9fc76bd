/*
 * Resumes a suspended Boolean query from a nullable HmiStatus callback. A present status gives its
 * isFastBike flag and null gives false. Each path attaches a handler that disposes the disposer on
 * cancellation.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.HmiStatus
import kotlinx.coroutines.CancellableContinuation

class FastBikeStatusCallback(

        private val disposer: Disposer,

        private val continuation: CancellableContinuation<Boolean>) : (HmiStatus?) -> Unit {

    override fun invoke(
            it: HmiStatus?) {

        val hmiStatus = it

        if (hmiStatus != null) {

            continuation.resume(hmiStatus.isFastBike, FastBikeCancelHandler(disposer))

        } else {

            continuation.resume(false, FastBikeDefaultCancelHandler(disposer))
        }
    }
}
