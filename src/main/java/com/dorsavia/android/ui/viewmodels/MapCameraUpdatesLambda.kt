/*
 * Returns the given nullable location and upgrade flag together as a pair, unchanged, doing no
 * other work.
 */
package com.dorsavia.android.ui.viewmodels

import android.location.Location

class MapCameraUpdatesLambda {
    suspend operator fun invoke(
        location: Location?,
        upgrade: Boolean
    ): Pair<Location?, Boolean> {

        return Pair(location, upgrade)
    }
}
