/*
 * Returns a padding-taking content lambda that renders RecordScreen's map content with the camera,
 * snackbar, location source and stats background captured here. If the caller gives no flags for
 * the padding, it works them out itself, and it skips the whole group when those flags match the
 * skip pattern and the composer is skipping.
 */
package com.dorsavia.android.ui.composables.record

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.google.maps.android.compose.CameraPositionState
import com.dorsavia.android.repositories.LocationUpdateSource

internal fun recordPaddingContent(
    cameraPositionState: CameraPositionState,
    snackbarState: SnackbarHostState,
    locationSource: LocationUpdateSource,
    statsGridBackground: Animatable<Color, AnimationVector4D>
): Function3<PaddingValues, Composer, Int, Unit> {
    return { paddingValues: PaddingValues, composer: Composer, changed: Int ->
        var localChanged = changed
        // A zero result under mask 14 (bits 2, 4 and 8) means the caller gave no padding state, so
        // the composer decides: 4 if the padding differs from the last pass, 2 if it is the same.
        if ((localChanged and 14) == 0) {
            localChanged = localChanged or
                (if (composer.changed(paddingValues)) {
                    4
                } else {
                    2
                })
        }
        // Mask 91 must equal exactly 18 to skip: localChanged 18 gives 18 and may skip, while 2
        // gives 2 and always composes.
        if ((localChanged and 91) != 18 || !composer.skipping) {
            // Infix and/or evaluate left to right, so only the padding bits survive from
            // localChanged before 201088, 64 and 32768 are ORed in.
            RecordScreen.composeMapContent(paddingValues, cameraPositionState, snackbarState, locationSource, statsGridBackground, composer, localChanged and 14 or 201088 or 64 or 32768)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
