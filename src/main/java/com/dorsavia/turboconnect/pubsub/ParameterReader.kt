/*
 * Contract for reading a parameter of type R, with or without an extra value; both calls return a
 * Result.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result

internal interface ParameterReader {
    suspend fun <R> read(parameter: ReadParameter<R>): Result<R>
    suspend fun <R> read(parameter: ReadParameter<R>, value: R): Result<R>
}
