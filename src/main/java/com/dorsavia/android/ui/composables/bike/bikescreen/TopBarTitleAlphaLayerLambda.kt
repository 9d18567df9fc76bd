/*
 * Graphics layer block that sets the layer's alpha to topBarTitleAlpha's value, read anew each
 * time the block runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class TopBarTitleAlphaLayerLambda(
    private val topBarTitleAlpha: State<Float>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = topBarTitleAlpha.value
    }
}
