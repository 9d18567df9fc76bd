/*
 * Turns each location update and follow flag into camera events. Two shared references carry state
 * between calls: the first location seen and the last follow flag. The same instances must be
 * passed to every invocation. Zoom is 15 with fine location permission and 13 otherwise.
 */
package com.dorsavia.android.ui.viewmodels

import android.Manifest.permission
import android.location.Location
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.dorsavia.core.android.PermissionManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.jvm.internal.Ref

class LocationFollowEffect(
    private val interactors: RecordScreenInteractors,
    private val firstLocation: Ref.ObjectRef<LatLng?>,
    private val lastFollowState: Ref.ObjectRef<Boolean>
) {
    suspend operator fun invoke(collector: FlowCollector<ViewModelEvent>, locationAndFollow: Pair<Location, Boolean>) {
        val (loc, follow) = locationAndFollow
        val hasFineLocationPermission = PermissionManager.hasPermission(interactors.context,
            permission.ACCESS_FINE_LOCATION)
        val zoom = if (hasFineLocationPermission) 15f else 13f

        collector.emitAll(
            kotlinx.coroutines.flow.flow<ViewModelEvent> {
                // Only a change of the follow flag matters here: switching to false emits Off
                // once, and switching to true emits nothing.
                if (lastFollowState.element != follow) {
                    if (follow != true) {
                        emit(ViewModelEvent.CameraUpdate.Off)
                    }
                    lastFollowState.element = follow
                }
                // For example, when follow is false and no location is stored yet, this point is
                // stored and the camera moves to it; later updates that are not followed emit
                // nothing.
                if (follow || firstLocation.element == null) {
                    val latLng = loc.toLatLng()
                    if (firstLocation.element == null) {
                        firstLocation.element = latLng
                    }
                    emit(ViewModelEvent.CameraUpdate.Move(
                        CameraPosition.fromLatLngZoom(latLng, zoom)))
                }
            })
    }
}
