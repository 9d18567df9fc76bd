/*
 * Returns a function that calls RideDetailsScreen2.updateShowItems again with the captured
 * showItems value and default flags, using whatever composer is supplied at call time.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.Composer
import helpers.ComposeRuntimeHelpers

// Restart lambda: recomposes the item list with the captured arguments.
fun showItemsUpdateContent(
    rideDetailsScreen2: RideDetailsScreen2,
    showItems: Boolean,
    changed: Int,
    defaultFlags: Int
): Function2<Composer, Int, Unit> {
    // The incoming int is ignored. updateShowItems takes the flags first and showItems last, and
    // the captured changed gets its lowest bit set before updateChangedFlags.
    return { composer: Composer, _: Int ->
        val updatedChanged = ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        rideDetailsScreen2.updateShowItems(
            updatedChanged,
            defaultFlags,
            composer,
            showItems
        )
    }
}
