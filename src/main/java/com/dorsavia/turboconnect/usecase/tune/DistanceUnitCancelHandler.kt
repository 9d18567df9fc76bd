/*
 * Cancellation handler attached when a real distance unit is resumed. It logs every cause and
 * disposes the disposer only for a CancellationException.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import java.util.concurrent.CancellationException

class DistanceUnitCancelHandler(

        private val disposer: Disposer) : (Throwable) -> Unit {

    override fun invoke(
            it: Throwable) {

        Log.e(it)

        if (it is CancellationException) {

            disposer.dispose()
        }
    }
}
