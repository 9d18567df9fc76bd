/*
 * Captures a modifier, a compass bearing and change flags so the returned function can redraw the
 * ride-details compass overlay later with a given composer.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import helpers.ComposeRuntimeHelpers

// Restart lambda: recomposes the compass overlay with the captured arguments.
fun compassOverlayContent(
    rideDetailsScreen2: RideDetailsScreen2,
    modifier: Modifier,
    compassBearing: Float,
    changed: Int
): Function2<Composer, Int, Unit> {
    // The incoming int is unused; the captured changed gets its lowest bit set before
    // updateChangedFlags.
    return { composer: Composer, _: Int ->
        rideDetailsScreen2.CompassOverlay(
            modifier,
            compassBearing,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
