/*
 * Holds one fixed latitude/longitude pair, built once in the static initializer.
 */
package com.dorsavia.android.utils;

import com.google.android.gms.maps.model.LatLng;

public final class MapDefaults {

    public static final LatLng defaultLatLng;

    static {
        defaultLatLng = new LatLng(37.1113592, -121.6398874);
    }

}
