/*
 * Callback for a boolean pairing check that completes a suspended capacity request, either after a
 * nested extender read or right away.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.api.diagnose.BikeMetrics
import com.dorsavia.turboconnect.disposables.Disposer
import com.dorsavia.turboconnect.log.Log
import kotlinx.coroutines.CancellableContinuation

// Reads the extender's full capacity when the flag is set, otherwise resumes with 0
internal class BatteryInfoFetchCallback(
    private val disposer: Disposer,
    private val continuation: CancellableContinuation<Int>,
) : (Boolean) -> Unit {

    override fun invoke(isPair: Boolean) {
        if (isPair) {
            // The nested read's result goes to disposer.plus, which ties it to the same disposer
            // that the cancellation handler disposes.
            disposer.plus(BikeMetrics.Battery.Info.Extender.FullCapacity.read { capacity ->
                continuation.resume(capacity, onCancellation = { cause ->
                    Log.e("Smart Mode Configuration read error: $cause")
                    disposer.dispose()
                })
            })
        } else {
            // Resuming with 0 means an unpaired extender reports no capacity.
            continuation.resume(0, onCancellation = { cause ->
                Log.e("Smart Mode Configuration read error: $cause")
                disposer.dispose()
            })
        }
    }
}
