/*
 * Hands values on to the wrapped collector only when they are MainViewModel.ViewResult; other
 * values and null produce no emission.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance4Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        if(value is MainViewModel.ViewResult)
            collector.emit(value)
    }
}
