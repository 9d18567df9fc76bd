/*
 * Wraps each list of display screens from the source, unchanged, in a
 * DisplaySettingsResult2.BikeScreens2. The flow is cold: every collect starts a new collection of
 * the source and emits one result per list.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BikeScreensLoadedFlow(
    private val sourceFlow: Flow<List<DisplayScreen>>,
) : Flow<DisplaySettingsResult2.BikeScreens2> {
    override suspend fun collect(collector: FlowCollector<DisplaySettingsResult2.BikeScreens2>) {
        sourceFlow.collect(
            BikeScreensCollector(
                collector
            )
        )
    }

    class BikeScreensCollector(
        private val collector: FlowCollector<DisplaySettingsResult2.BikeScreens2>,
    ) : FlowCollector<List<DisplayScreen>> {
        /**
         * An empty list is passed on as well, so collectors can receive BikeScreens2 with no
         * screens.
         */
        override suspend fun emit(value: List<DisplayScreen>) {
            collector.emit(
                DisplaySettingsResult2.BikeScreens2(
                    bikeScreens = value
                )
            )
        }
    }
}
