/*
 * Copies marker drags into Compose state. Each callback finds the dragged marker's node in the
 * applier's list, copies the marker's position and records the drag phase.
 */
package com.google.maps.android.compose

import mapsapi.GoogleMapHandle
import mapsmodel.MarkerHandle
import maputil.findMarkerNode

class MarkerDragListener(val applier: MapNodeApplier) :
  GoogleMapHandle.OnMarkerDragListener {
  override fun onMarkerDrag(marker: MarkerHandle) {
    // If no node matches, this is null and the updates below are skipped.
    val mapNode = findMarkerNode(applier.nodes, marker)
    mapNode?.markerState?.position = marker.position
    mapNode?.markerState?.dragState = DragState.DRAG
  }

  override fun onMarkerDragStart(marker: MarkerHandle) {
    val mapNode = findMarkerNode(applier.nodes, marker)
    mapNode?.markerState?.position = marker.position
    mapNode?.markerState?.dragState = DragState.START
  }

  override fun onMarkerDragEnd(marker: MarkerHandle) {
    val mapNode = findMarkerNode(applier.nodes, marker)
    mapNode?.markerState?.position = marker.position
    mapNode?.markerState?.dragState = DragState.END
  }
}
