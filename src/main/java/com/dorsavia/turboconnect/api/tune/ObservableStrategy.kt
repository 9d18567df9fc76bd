/*
 * Defines how one tunable parameter is converted, validated, written and observed. Integer tune
 * values go in through apply, typed values come back through read(callback), and subscribe reports
 * them as integers. Both coroutine and callback-based variants are provided.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result

interface ObservableStrategy<out ParameterType : ReadWriteParameter<out T>, T> {

    val parameter: ParameterType

    fun getParameterValue(input: Int): T?

    fun isValidValue(value: Int): Boolean

    fun canWriteWhenSmartModeActive(): Boolean

    fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable>

    suspend fun apply(value: Int): Result<Unit>

    suspend fun read(): Result<Int>

    fun read(callback: (T?) -> Unit): Result<Disposable>

    fun subscribe(callback: (valueByte: Int?) -> Unit): Result<Disposable>
}
