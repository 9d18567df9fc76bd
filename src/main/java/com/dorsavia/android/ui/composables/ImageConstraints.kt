package com.dorsavia.android.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element after the image, aligned to the parent's top and stretched up to the parent's end.
 */
private class ImageConstraints(
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Lays the element out between the image's end and the parent's end.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            // A negative margin of 5 dp places the element slightly above the parent's top.
            top.linkTo(parent.top, margin = (-5).dp)
            // The 16 dp margins on each side keep a gap from both the image and the parent's edge.
            linkTo(
                start = imageRef.end,
                end = parent.end,
                startMargin = 16.dp,
                endMargin = 16.dp
            )
            // Width is set by the start and end links rather than by the content.
            width = Dimension.fillToConstraints
        }
    }
}
