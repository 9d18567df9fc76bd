/*
 * App map styles, each mapping to a Google Maps Compose MapType plus a label string and a picker
 * icon; this enum's Default maps to the library's NORMAL.
 */
package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.R;

public enum MapType {
    Default(com.google.maps.android.compose.MapType.NORMAL, R.string.defaultTitleCase, R.drawable.ic_map_default),
    Satellite(com.google.maps.android.compose.MapType.SATELLITE, R.string.satellite, R.drawable.ic_map_satellite),
    Terrain(com.google.maps.android.compose.MapType.TERRAIN, R.string.terrain, R.drawable.ic_map_terrain);
    
    /**
     * Written fully qualified because this enum has the same simple name, MapType, as the library
     * type.
     */
    private final com.google.maps.android.compose.MapType googleMapType;
    private final int textId;
    private final int drawableId;

    MapType(com.google.maps.android.compose.MapType googleMapType, int textId, int drawableId) {
        this.googleMapType = googleMapType;
        this.textId = textId;
        this.drawableId = drawableId;
    }

    public final int getDrawableId() {
        return this.drawableId;
    }

    public final com.google.maps.android.compose.MapType getGoogleMapType() {
        return this.googleMapType;
    }

    public final int getTextId() {
        return this.textId;
    }
}
