/*
 * Resumes a waiting coroutine with a capacity value delivered through a callback.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CancellableContinuation

internal class BatteryCapacityContinuationResumer(
    private val disposer: Disposer,
    private val continuation: CancellableContinuation<Int>,
) : (Int) -> Unit {

    override fun invoke(capacity: Int) {
        // On cancellation the value is dropped, the error is logged and the shared disposer is
        // disposed.
        continuation.resume(capacity, onCancellation = { cause ->
            Log.e("Smart Mode Configuration read error: $cause")
            disposer.dispose()
        })
    }
}
