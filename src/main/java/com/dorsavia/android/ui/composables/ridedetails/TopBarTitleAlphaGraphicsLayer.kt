/*
 * Returns a graphicsLayer block that copies the State's current Float into the layer alpha.
 * Reading the value inside the block means a change reruns only the layer block.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Apply topBarTitleAlpha to the title alpha.
internal inline fun TopBarTitleAlphaGraphicsLayer(
    topBarTitleAlpha: State<Float>,
): Function1<@ParameterName(name = "\$this\$graphicsLayer") GraphicsLayerScope, Unit> {
    return { graphicsLayerScope ->
        graphicsLayerScope.alpha = topBarTitleAlpha.value
    }
}
