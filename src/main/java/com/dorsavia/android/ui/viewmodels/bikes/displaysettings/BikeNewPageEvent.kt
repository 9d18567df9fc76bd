/*
 * Events of the new-page screen: a chosen layout, or layouts loaded.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreenLayout

interface BikeNewPageEvent {
    data class SelectedLayout(val layout: DisplayScreenLayout) : BikeNewPageEvent
    object LayoutsLoaded : BikeNewPageEvent
}
