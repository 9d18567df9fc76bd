package com.dorsavia.turboconnect.model

/**
 * Base for parameters that can be read and written; module-internal construction.
 */
abstract class ReadWrite<R> internal constructor(parameter: BikeParameter) : ObservableParameterBase<R>(parameter),
    ReadWriteParameter<R>
