/*
 * Callable that, for any settings node, switches the map toolbar on or off through the map's UI
 * settings.
 */
package com.google.maps.android.compose

import mapsapi.GoogleMapHandle
import mapsui.UiSettingsHandle

class MapUiSettingSetter(val map: GoogleMapHandle) :
  (MapSettingsNode, Boolean) -> Unit {
  override fun invoke(setting: MapSettingsNode, enable: Boolean) {
    val mapUiSettings: UiSettingsHandle = map.uiSettings
    mapUiSettings.setMapToolbarEnabled(enable)
  }
}
