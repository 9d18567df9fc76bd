/*
 * Abstract base joining ObservableParameterBase with WriteNotifyParameter; its internal
 * constructor keeps subclasses within this module.
 */
package com.dorsavia.turboconnect.model

abstract class WriteNotify<R> internal constructor(parameter: BikeParameter) : ObservableParameterBase<R>(parameter),
    WriteNotifyParameter<R>
