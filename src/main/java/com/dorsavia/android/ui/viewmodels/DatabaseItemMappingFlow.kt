/*
 * Exposes a nullable connection-state flow as TurboConnected actions; owner goes to the collector
 * so it can ask bikeMetrics whether the bike is connected.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.BikeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<BikeConnectionState?> to Flow<TurboConnected>.
 */
internal class DatabaseItemMappingFlow(
    private val source: Flow<BikeConnectionState?>,
    private val owner: RecordScreenInteractors
) : Flow<RecordScreenAction.TurboConnected> {
    override suspend fun collect(collector: FlowCollector<RecordScreenAction.TurboConnected>) {
        // Each collect runs its own source collection with a new collector.
        source.collect(DatabaseItemMappingCollector(collector, owner))
    }
}
