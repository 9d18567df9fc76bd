/*
 * Handler attached when the fast-bike flag comes from a real HmiStatus. It logs each cause and
 * disposes the disposer only on CancellationException.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import java.util.concurrent.CancellationException

class FastBikeCancelHandler(

        private val disposer: Disposer) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {

        Log.e(it)

        if (it is CancellationException) {

            disposer.dispose()
        }
    }
}
