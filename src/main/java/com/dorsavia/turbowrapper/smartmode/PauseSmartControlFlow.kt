/*
 * Pauses smart-mode calculation and reports Loading, then either Success2 or Failure, through the
 * producer; a missing smart mode becomes a Failure with an IllegalStateException.
 */
package com.dorsavia.turbowrapper.smartmode

import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Result2>.pauseSmartControl(impl: TurboSmartControlImpl) {
    trySend(Result2.Loading)
    val smartMode = impl.findSmartMode(tag = "Pause calculation")
    val result = smartMode?.pause() ?: Failure(IllegalStateException("Smart mode not found!"))

    if (result is Success<*>) {
        trySend(Result2.Success2)
    } else if (result is Failure) {
        log(
            "Cannot pause calculation",
            severity = LogSeverity.ERROR,
            tag = "TurboWrapper",
            throwable = result.exception
        )
        trySend(Result2.Failure(result.exception))
    }

    // The channel is not closed here, so the flow stays open after the result until the collector
    // cancels.
    awaitClose()
}
