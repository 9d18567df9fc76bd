/*
 * A tunable value: subscribe passes Int values to a listener, and apply submits a value and
 * reports the outcome through a callback. Both calls return a Result that holds a Disposable.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result

interface TunableParameter : TuneParameter {
    fun subscribe(listener: (Int) -> Unit): Result<Disposable>
    fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable>
}
