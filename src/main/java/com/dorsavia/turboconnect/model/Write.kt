/*
 * Abstract base joining ObservableParameterBase with WriteParameter; its internal constructor
 * keeps subclasses within this module.
 */
package com.dorsavia.turboconnect.model

abstract class Write<R> internal constructor(parameter: BikeParameter) : ObservableParameterBase<R>(parameter),
    WriteParameter<R>
