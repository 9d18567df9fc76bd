/*
 * Logs every throwable, but disposes the held Disposer only for cancellation; other errors leave
 * it intact.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import java.util.concurrent.CancellationException

class DisposeOnCancelHandler(
    private val disposer: Disposer
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Log.e(error)
        // Coroutine cancellation on the JVM uses this exception type, so this branch fires for it.
        if (error is CancellationException) {
            disposer.dispose()
        }
    }
}
