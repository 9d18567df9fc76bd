package com.dorsavia.turboconnect.model

/**
 * Holds the BikeParameter that each typed parameter reads, writes or observes.
 */
abstract class ObservableParameterBase<R>(override val bikeParameter: BikeParameter) : ObservableParameter<R>
