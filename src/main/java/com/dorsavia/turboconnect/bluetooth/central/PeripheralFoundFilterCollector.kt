/*
 * Passes only PeripheralFound values downstream; nulls and values of other types are dropped
 * without error.
 */
package com.dorsavia.turboconnect.bluetooth.central

import com.dorsavia.turboconnect.pubsub.PeripheralFound
import kotlinx.coroutines.flow.FlowCollector

internal class PeripheralFoundFilterCollector(
	private val downstream: FlowCollector<PeripheralFound>
) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		if (value is PeripheralFound) {
			downstream.emit(value)
		}
	}
}
