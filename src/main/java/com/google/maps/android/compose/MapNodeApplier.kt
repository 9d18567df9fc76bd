/*
 * Compose applier for map content. It keeps the map's child nodes in a flat list and calls each
 * node's hook as the node is added, removed or cleared. At construction it registers listener
 * wrappers on the map delegate, and each is given this applier so that handlers can look nodes up
 * in the list.
 */
package com.google.maps.android.compose

import androidx.compose.runtime.AbstractApplier
import androidx.compose.ui.graphics.colorspace.CameraHandler
import androidx.compose.ui.graphics.colorspace.CameraStartHandler
import mapsapi.CameraCancelWrapper
import mapsapi.CameraChangeWrapper
import mapsapi.CameraStartWrapper
import mapsapi.CameraWrapper
import mapsapi.GoogleMapHandle
import mapsapi.InfoWindowWrapper
import mapsapi.LocationHandlerWrapper
import mapsapi.MapClickWrapper
import mapsapi.MapViewHandle
import mapsapi.MarkerClickWrapper
import mapsapi.MarkerDragWrapper
import mapsapi.MarkerWrapper

class MapNodeApplier(val map: GoogleMapHandle, mapView: MapViewHandle) :
  AbstractApplier<MapNode>(MapNodeRoot) {
  /**
   * Follows Compose's child order, and listeners search it for the node behind a map object.
   */
  val nodes = ArrayList<MapNode>()

  init {
    map.delegate.run {
      setMarkerClickListener(MarkerClickWrapper(MarkerClickHandler(this@MapNodeApplier)))
      setMarkerListener(MarkerWrapper(MarkerHandler(this@MapNodeApplier)))
      setInfoWindowListener(InfoWindowWrapper(InfoWindowHandler(this@MapNodeApplier)))
      setCameraListener(CameraWrapper(CameraHandler(this@MapNodeApplier)))
      setCameraStartListener(CameraStartWrapper(CameraStartHandler(this@MapNodeApplier)))
      setMapClickListener(MapClickWrapper(MarkerClickHandler(this@MapNodeApplier)))
      setCameraChangeListener(CameraChangeWrapper(MarkerHandler(this@MapNodeApplier)))
      setCameraCancelListener(CameraCancelWrapper(InfoWindowHandler(this@MapNodeApplier)))
      setMarkerDragListener(MarkerDragWrapper(MarkerDragListener(this@MapNodeApplier)))
      setLocationHandler(LocationHandlerWrapper(LocationHandler(mapView, InfoWindowAdapterProvider(this@MapNodeApplier))))
    }
  }

  /**
   * Compose calls this once the children are built: the node is placed at index, then told it is
   * attached.
   */
  override fun insertBottomUp(index: Int, instance: MapNode) {
    nodes.add(index, instance)
    instance.onAttached()
  }

  override fun insertTopDown(index: Int, instance: MapNode) {
    // Nodes are attached in insertBottomUp
  }

  override fun move(from: Int, to: Int, count: Int) {
    nodes.move(from, to, count)
  }

  override fun remove(index: Int, count: Int) {
    // Nodes are notified before the slice is cut, so remove(2, 3) notifies and drops indices 2, 3
    // and 4.
    repeat(count) { nodes[index + it].onRemoved() }
    nodes.subList(index, index + count).clear()
  }

  override fun onClear() {
    // Clears the map's own objects first, then lets each node react, then empties the list.
    map.delegate.clear()
    nodes.forEach { it.onCleared() }
    nodes.clear()
  }
}
