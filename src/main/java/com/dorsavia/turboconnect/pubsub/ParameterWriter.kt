/*
 * Contract for writing a value to a parameter; the call returns a Result of the same type R.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.WriteParameter

internal interface ParameterWriter {
    suspend fun <R> write(parameter: WriteParameter<R>, value: R): Result<R>
}
