/*
 * Returns a graphicsLayer block that copies the State's current Float into the layer alpha. The
 * value is read inside the block, so a change only reruns the layer block.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Apply topBarTitleAlpha to the title alpha.
internal inline fun TitleAlphaGraphicsLayer(
    topBarTitleAlpha: State<Float>,
): Function1<@ParameterName(name = "\$this\$graphicsLayer") GraphicsLayerScope, Unit> {
    return { graphicsLayerScope ->
        graphicsLayerScope.alpha = topBarTitleAlpha.value
    }
}
