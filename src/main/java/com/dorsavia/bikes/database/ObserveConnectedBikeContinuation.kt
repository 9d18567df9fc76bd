package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.FlowCollector

/**
 * Lets collectors start with a defined null state before any connection is known.
 */
class ObserveConnectedBikeContinuation {
  // Starts the observed stream with no bike
  suspend operator fun invoke(observing:FlowCollector<BikeConnectionState?>) {
	// A single null emission means "no bike" until the first real state arrives.
	observing.emit(null)
  }
}
