package app.bike

/**
 * A request to observe a bike's state through BikeConnector.observeState.
 */
open class BikeStateRequest
