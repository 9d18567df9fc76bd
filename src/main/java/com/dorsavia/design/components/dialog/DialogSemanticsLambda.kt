package com.dorsavia.design.components.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.v_2

// Semantics applied to the dialog container.
object DialogSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Runs once for each semantics build of the dialog container.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        v_2.a(receiver)
    }
}
