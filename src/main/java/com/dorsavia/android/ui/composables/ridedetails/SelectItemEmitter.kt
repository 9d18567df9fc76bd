/*
 * Map-layer picker callback that wraps each chosen MapType in MapLayerSelectedAction and hands it
 * to processUiAction. Repeated selections are not filtered.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.android.ui.viewmodels.MapType
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent as ScreenAction
import com.dorsavia.android.ui.viewmodels.RideDetailsEvent.MapLayerSelectedAction

class SelectItemEmitter(private val processUiAction: (ScreenAction) -> Unit) : (MapType) -> Unit {
    override fun invoke(it: MapType) {
        processUiAction(MapLayerSelectedAction(it))
    }
}
