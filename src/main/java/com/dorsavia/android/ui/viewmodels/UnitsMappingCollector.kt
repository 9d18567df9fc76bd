package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.android.utils.toUnitSystem

/**
 * Collector for UnitsMappingFlow: converts each Units value to a UnitSystem and forwards it.
 */
internal class UnitsMappingCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<UnitSystem>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    /**
     * The cast throws ClassCastException if the source emits anything other than Units, which ends
     * the collection.
     */
    override suspend fun emit(value: T) {
        val units = (value as com.dorsavia.auth.user.Units)
        val mapped = units.toUnitSystem()
        collector.emit(mapped)
    }
}
