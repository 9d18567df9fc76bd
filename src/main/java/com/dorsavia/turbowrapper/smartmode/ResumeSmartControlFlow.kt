/*
 * Resumes smart-mode calculation asynchronously: Loading is emitted at once, and the resume
 * callback later emits Success2 or a logged Failure.
 */
package com.dorsavia.turbowrapper.smartmode

import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Result2>.resumeSmartControl(impl: TurboSmartControlImpl) {
    trySend(Result2.Loading)
    val smartMode = impl.findSmartMode(tag = "Resume calculation")

    val disposable = smartMode?.resume { result ->
        if (result is Success<*>) {
            trySend(Result2.Success2)
        } else if (result is Failure) {
            log(
                "Cannot resume smart control",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = result.exception
            )
            trySend(Result2.Failure(result.exception))
        }
    }

    // When no smart mode is found there is no callback, so Failure is sent directly; the channel
    // still stays open.
    disposable ?: trySend(Result2.Failure(IllegalStateException("Smart mode not found!")))
    // Keeps the flow alive for the callback and disposes the resume request when the collector
    // cancels; nothing in this function closes the channel.
    awaitClose { disposable?.dispose() }
}
