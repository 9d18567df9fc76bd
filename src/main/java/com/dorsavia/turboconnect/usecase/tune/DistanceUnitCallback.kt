/*
 * Turns a nullable distance-unit callback into a resumed coroutine. A received unit is passed
 * through as is, and null resumes with METRIC. Each path attaches a handler that disposes the
 * disposer on cancellation.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.model.DistanceUnit
import kotlinx.coroutines.CancellableContinuation

class DistanceUnitCallback(

        private val disposer: Disposer,

        private val continuation: CancellableContinuation<DistanceUnit>) : (DistanceUnit?) -> Unit {

    override fun invoke(
            it: DistanceUnit?) {

        val unit = it

        if (unit != null) {

            continuation.resume(unit, DistanceUnitCancelHandler(disposer))

        } else {

            continuation.resume(DistanceUnit.METRIC, DistanceUnitDefaultCancelHandler(disposer))
        }
    }
}
