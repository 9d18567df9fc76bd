/*
 * Counterpart for the fallback resume with false. It logs the cause and disposes the disposer only
 * when the cause is a CancellationException.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import java.util.concurrent.CancellationException

class FastBikeDefaultCancelHandler(

        private val disposer: Disposer) : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {

        Log.e(cause)

        if (cause is CancellationException) {

            disposer.dispose()
        }
    }
}
