/*
 * Pins a ConstraintLayout element's start and top edges to its parent's edges with zero margin, as
 * a reusable constrain block.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToAnchor : (ConstrainScope) -> Unit{
    override fun invoke(constrainScope: ConstrainScope) {
        val parent = constrainScope.parent
        constrainScope.start.linkTo(parent.start, 0.dp)
        constrainScope.top.linkTo(parent.top, 0.dp)
    }
}
