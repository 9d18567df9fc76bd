/*
 * Exposes a Units flow as a UnitSystem flow: each collect runs the source through a
 * UnitsMappingCollector, which converts every value with toUnitSystem and forwards it.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.auth.user.Units
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<Units> to Flow<UnitSystem>.
 */
internal class UnitsMappingFlow(
    private val source: Flow<Units>
) : Flow<UnitSystem> {
    override suspend fun collect(collector: FlowCollector<UnitSystem>) {
        source.collect(UnitsMappingCollector(collector))
    }
}
