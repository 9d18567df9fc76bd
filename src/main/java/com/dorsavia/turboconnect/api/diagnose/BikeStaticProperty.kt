package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

/**
 * Defines access to a static bike property (which will provide a singular value, not a stream of values).
 */
interface BikeStaticProperty<out T> : BikeProperty<T> {
   /**
    * The callback receives one value rather than a stream; dispose the result to cancel a read
    * still pending.
    */
   fun read(
        callback: (T) -> Unit
    ): Result<Disposable>
}
