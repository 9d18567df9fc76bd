/*
 * Sets a graphics layer's alpha to the complement of a State<Float>, reading the state each time
 * the layer block runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class ImageAlphaGraphicsLambda(private val imageColorAlpha: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // e.g. a state value of 0.25 gives alpha 0.75, and 0 gives fully opaque.
        graphicsLayer.alpha = 1.0f - imageColorAlpha.value
    }
}
