package com.dorsavia.turboconnect.model

/**
 * Base for parameters that can be read, written and also notify; module-internal construction.
 */
abstract class ReadWriteNotify<R> internal constructor(parameter: BikeParameter) : ObservableParameterBase<R>(parameter),
    ReadWriteNotifyParameter<R>
