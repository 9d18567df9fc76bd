package com.dorsavia.turboconnect.model

/**
 * Base for parameters that can be read and also notify; module-internal construction.
 */
abstract class ReadNotify<R> internal constructor(parameter: BikeParameter) : ObservableParameterBase<R>(parameter),
    ReadNotifyParameter<R>
