/*
 * Wraps each upstream Resource in a StealthModeChanged after mapping it through ItemFlagSelector.
 * It emits one result per upstream item, and only while it is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageSettingsMapper(
    private val upstream: Flow<Resource<TuneParameter2>>
): Flow<StealthModeChanged> {

    override suspend fun collect(collector: FlowCollector<StealthModeChanged>) = upstream.collect {
            collector.emit(StealthModeChanged(it.map(ItemFlagSelector)))
    }
}
