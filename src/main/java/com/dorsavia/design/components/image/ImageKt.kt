/*
 * Loads a drawable resource by id through painterResource and draws it with the foundation Image,
 * which is centred, fitted, fully opaque and unfiltered by default.
 */
package com.dorsavia.design.components.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ContentScale.Companion.Fit
import androidx.compose.ui.res.painterResource

@Composable
fun Image(
    id: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Center,
    contentScale: ContentScale = Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null
) {
    // This calls the foundation overload that takes a painter, since the painter argument does not
    // fit this id-based signature, so the call does not recurse.
    Image(
        painter = painterResource(id),
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
