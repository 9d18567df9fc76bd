/*
 * Measures a laid-out element and stores its height as Dp in shared Compose state, so other
 * composables can size themselves against the analyze button.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

class ButtonHeightMeasureLambda(
    private val analyzeButtonHeightMutableState: MutableState<Dp>,
    private val localDensity: Density,
) : Lambda<Unit>(1), (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        // Converts pixels with the captured density: 144 px at density 3.0 becomes 48 dp. Writing
        // the state recomposes every reader.
        analyzeButtonHeightMutableState.value =
            with(localDensity) { coordinates.size.height.toDp() }
    }

}
