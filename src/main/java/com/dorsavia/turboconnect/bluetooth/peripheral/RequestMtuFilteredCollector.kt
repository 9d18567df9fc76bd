/*
 * Forwards only MtuChanged values downstream; every other value, null included, is dropped without
 * notice.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.FlowCollector

class RequestMtuFilteredCollector<T : Any?>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is MtuChanged -> this.downstream.emit(value)
            else -> { }
        }
    }
}
