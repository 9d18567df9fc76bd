/*
 * Mutable holder for one android.location.Location, which stays null until code assigns the public
 * field.
 */
package com.dorsavia.hiltshared.repositories;

import android.location.Location;

public final class LocationHolder {
    public Location location;
}
