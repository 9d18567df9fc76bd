/*
 * Places a ConstraintLayout child to the right of the image reference and above the bike
 * reference.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ImageBikeConstraintsLambda(
    private val imageRef: ConstrainedLayoutReference,
    private val bikeRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val margin = 16.dp
        // Bias 0 pins it to the image top, keeping 16dp clear above the bike.
        constrainAs.linkTo(
            top = imageRef.top,
            bottom = bikeRef.top,
            topMargin = 0.dp,
            bottomMargin = margin,
            bias = 0f,
        )
        constrainAs.linkTo(
            start = imageRef.end,
            end = constrainAs.parent.end,
            startMargin = margin,
            endMargin = margin,
        )
        // Width fills the gap: an image ending at 100dp in a 360dp parent gives 360 − 100 − 32 =
        // 228dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
