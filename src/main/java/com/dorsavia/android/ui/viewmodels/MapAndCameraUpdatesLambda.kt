/*
 * Emits each new location to the map and, when needed, a camera move. Two shared refs carry state
 * between calls: whether this is the first location and whether the last call was following.
 */
package com.dorsavia.android.ui.viewmodels

import android.location.Location
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class MapAndCameraUpdatesLambda(
    private val location: Location,
    private val shouldFollow: Boolean,
    private val firstLocation: Ref.BooleanRef,
    private val lastFollowState: Ref.BooleanRef,
    private val zoom: Float,
) : suspend (FlowCollector<MapUiState?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MapUiState?>) {
        collector.emit(MapUiState.MapLocationUpdate(location))

        // The first location always moves the camera, even when not following, so the map starts
        // centred on the user.
        if (shouldFollow || firstLocation.element) {
            // The move is animated for the first location or when following has just turned on.
            // For example, last not following and now following gives true, while following on
            // both calls gives false.
            collector.emit(
                MapUiState.CameraUpdate(
                    location,
                    zoom,
                    animate = (!lastFollowState.element && shouldFollow) || firstLocation.element,
                )
            )
        }

        // The refs are updated only after emitting, so the next call compares against this one.
        firstLocation.element = false
        lastFollowState.element = shouldFollow
    }
}
