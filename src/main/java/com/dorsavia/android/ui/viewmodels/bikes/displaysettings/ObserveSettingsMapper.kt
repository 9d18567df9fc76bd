/*
 * Wraps each upstream Resource in a BrightnessChanged after mapping it through ItemFieldSelector,
 * emitting exactly one result per upstream item, and only while it is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveSettingsMapper(
    private val upstream: Flow<Resource<TuneParameter2>>
): Flow<BrightnessChanged> {

    override suspend fun collect(collector: FlowCollector<BrightnessChanged>) = upstream.collect {
            collector.emit(BrightnessChanged(it.map(ItemFieldSelector)))
    }
}
