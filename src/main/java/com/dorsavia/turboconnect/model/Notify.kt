/*
 * Abstract base that ties a BikeParameter to ObservableParameterBase and marks it as a
 * NotifyParameter.
 */
package com.dorsavia.turboconnect.model

abstract class Notify<R>(parameter: BikeParameter) :
    ObservableParameterBase<R>(parameter), NotifyParameter<R>
