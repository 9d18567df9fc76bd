/*
 * Graphics layer block that copies topBarTitleAlpha into the layer's alpha; the state value is
 * read each time the block runs, not when it is built.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

internal class TopBarAlphaLambda(private val topBarTitleAlpha: State<Float>) :
    Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        graphicsLayerScope.alpha = topBarTitleAlpha.value
    }
}
