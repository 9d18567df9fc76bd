/*
 * Builds a function that redraws the record screen's map content later, once a composer is
 * supplied. It captures the padding, camera state, snackbar state, location source, animated stats
 * background and change flags when it is created. Each call hands all of these, unchanged, to
 * RecordScreen.composeMapContent.
 */
package com.dorsavia.android.ui.composables.record

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import com.google.maps.android.compose.CameraPositionState
import com.dorsavia.android.repositories.LocationUpdateSource
import helpers.ComposeRuntimeHelpers

// Restart lambda: recomposes the map content with the captured arguments.
fun recordMapContent(
    recordScreen: RecordScreen,
    padding: PaddingValues,
    cameraPositionState: CameraPositionState,
    snackbarState: SnackbarHostState,
    locationSource: LocationUpdateSource,
    statsGridBackground: Animatable<Color, AnimationVector4D>,
    changed: Int
): Function2<Composer, Int, Unit> {
    // The incoming int is ignored; the flags come from the captured changed with its lowest bit
    // set (6 becomes 7) and then pass through updateChangedFlags.
    return { composer: Composer, _: Int ->
        recordScreen.composeMapContent(
            padding,
            cameraPositionState,
            snackbarState,
            locationSource,
            statsGridBackground,
            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
