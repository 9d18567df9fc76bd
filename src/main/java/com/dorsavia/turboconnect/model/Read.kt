package com.dorsavia.turboconnect.model

/**
 * Base for readable parameters; module-internal construction.
 */
abstract class Read<R> internal constructor(parameter: BikeParameter) : ObservableParameterBase<R>(parameter),
    ReadParameter<R>
