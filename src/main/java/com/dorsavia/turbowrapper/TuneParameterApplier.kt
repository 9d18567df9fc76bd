/*
 * Applies one tune parameter change and streams its progress into a producer channel as Result2
 * values. It sends Loading, resolves the app parameter to a tunable parameter through the helper,
 * converts the input to a raw integer and calls apply with a callback that forwards the later
 * outcome through the helper. The channel then stays open until the consumer closes or cancels it,
 * at which point the Result<Disposable> returned by apply is disposed.
 */
package com.dorsavia.turbowrapper

import app.browser.Result2
import app.bike.BikeAction
import app.bike.TuneInput
import com.dorsavia.turbowrapper.util.dispose
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class TuneParameterApplier<T : TuneInput>(
    private val helper: TurboTuneHelper,
    private val inputData: BikeAction.TuneParameter<T>
) {

    suspend fun produce(channel: ProducerScope<Result2>) {
        channel.trySend(Result2.Loading)

        // Both the type mapping and the lookup can throw, and either failure is sent as Failure
        // before the channel is closed, so awaitClose is never reached.
        val tunableParameter = try {
            val metaParameterType = helper.toMetaParameterType(inputData.parameter)
            helper.findTunableParameter(metaParameterType, null)
        } catch (e: Exception) {
            channel.trySend(Result2.Failure(e))
            channel.close()
            return
        }

        // Tunable parameters take raw integer values: enums are sent by ordinal, booleans as 1/0.
        val value = when (val input = inputData.value) {
            is TuneInput.TuneNumberInput -> input.value
            is TuneInput.TuneBooleanInput -> if (input.value) 1 else 0
            is TuneInput.TuneUnits -> input.ordinal
            is TuneInput.TuneIconState -> input.ordinal
            is TuneInput.TuneAssistMode -> input.ordinal
            is TuneInput.TuneTimeFormat -> input.ordinal
            // no other kind of input is built by the app
            else -> throw IllegalArgumentException("Unknown tune input $input")
        }

        // ResultCallback ties the outcome that apply reports later to this same channel.
        val result = tunableParameter.apply(value, ResultCallback(helper, channel))
        // The immediate result of apply goes to the helper's failure path, which is given the
        // channel to report on.
        helper.sendFailureResult(channel, result)
        // Suspends until the channel closes, then runs DisposeResultRef on the result of apply.
        channel.awaitClose(DisposeResultRef(result))
    }

    /**
     * Adapts the helper's sendResult into the plain function type that apply takes as its
     * callback.
     */
    private class ResultCallback(
        val helper: TurboTuneHelper,
        private val channel: ProducerScope<Result2>
    ) : (Result<Unit>) -> Unit {
        override fun invoke(result: Result<Unit>) {
            helper.sendResult(channel, result)
        }
    }

    private class DisposeResultRef(private val result: Result<Disposable>) : () -> Unit {
        override fun invoke() {
            result.dispose()
        }
    }
}
