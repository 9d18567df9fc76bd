package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result

/**
 * Declares reads of a bike parameter, either raw by identifier or typed through a ReadParameter,
 * each returning a Result that wraps a Disposable.
 */
internal interface IReadParameterPublisher {
    fun read(parameter: BikeParameter, callback: (ParameterValue) -> Unit): Result<Disposable>
    /**
     * Typed reads give the callback a nullable value.
     */
    fun <R> read(parameter: ReadParameter<R>, callback: (R?) -> Unit): Result<Disposable>
    /**
     * This overload also takes an input value of the parameter's type.
     */
    fun <R> read(parameter: ReadParameter<R>, value: R, callback: (R?) -> Unit): Result<Disposable>
}
