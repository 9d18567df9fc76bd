/*
 * Forwards to the wrapped collector only values that are MainViewModel.ViewResult; null and every
 * other value are silently dropped.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance10Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        if(value is MainViewModel.ViewResult)
            collector.emit(value)
    }
}
