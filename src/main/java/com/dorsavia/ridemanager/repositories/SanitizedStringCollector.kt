package com.dorsavia.ridemanager.repositories

import kotlinx.coroutines.flow.FlowCollector

class SanitizedStringCollector<T>(private val downstream: FlowCollector<String>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Drop the query part of the URL
        downstream.emit((value as String).substringBefore("?"))
    }
}
