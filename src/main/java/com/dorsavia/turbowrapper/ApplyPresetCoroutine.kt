/*
 * Runs as the producer of a channel flow that applies the factory preset whose name matches the
 * given preset. It sends Loading first, then fetches the factory presets and, when one matches,
 * applies it, reporting the outcome through a shared callback. Every SDK subscription goes into
 * one disposable, which is disposed once the channel closes or its collector cancels.
 */
package com.dorsavia.turbowrapper

import app.bike.Preset
import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Result2>.applyPresetCoroutine(
    pluginRef: TurboDisposerHolder,
    preset: Preset
) {
    // The collector sees Loading before any SDK call is made.
    trySend(Result2.Loading)

    // Both SDK subscriptions below are added to this one disposable, so awaitClose can release
    // them together.
    val disposable = pluginRef.disposer.create()

    val applyCallback: (Result<Unit>) -> Unit = {
        when (it) {
            is Failure -> {
                trySend(Result2.Failure(it.exception))
                Logger.log(this, "Failed to apply factory preset", severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = it.exception)
                // A failure closes the channel, which ends awaitClose and disposes the
                // subscriptions.
                close()
            }
            is Success -> {
                Logger.log(this, "Applied factory preset", severity = LogSeverity.DEBUG, tag = "TurboWrapper")
                // Success does not close the channel, so the flow stays open until its collector
                // cancels it.
                trySend(Result2.Success2)
            }
        }
    }

    disposable.plus(pluginRef.turboConnect.getFactoryPresets { result ->
        when (result) {
            is Success -> {
                // If no factory preset has the same name, nothing follows Loading and the producer
                // stays suspended in awaitClose.
                result.data.firstOrNull {
                    it.name == preset.name
                }?.let {
                    disposable.plus(pluginRef.turboConnect.applyPreset(it, applyCallback))
                }
            }
            is Failure -> {
                trySend(Result2.Failure(result.exception))
                Logger.log(this, "Failed to apply factory preset", severity = LogSeverity.ERROR, tag = "TurboWrapper", throwable = result.exception)
                close()
            }
        }
    })

    awaitClose { disposable.dispose() }
}
