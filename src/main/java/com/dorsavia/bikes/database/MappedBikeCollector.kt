/*
 * Adapts a collector of bikes so it can receive connection states: each emitted value is cast,
 * reduced to its bike or null, and passed downstream.
 */
package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.FlowCollector

class MappedBikeCollector<T>(private val downstream:FlowCollector<Bike?>): FlowCollector<T> {
  override suspend fun emit(value:T) {

	// Only a connected state carries a bike
	val connection:BikeConnectionState? = value as BikeConnectionState?
	val bike = when (connection) {
	  is BikeConnectionState.Connected -> connection.bike
	  else                             -> null
	}

	downstream.emit(bike)
  }
}
