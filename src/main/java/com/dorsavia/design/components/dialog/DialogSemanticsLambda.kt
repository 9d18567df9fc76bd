/*
 * Marks a semantics node as a dialog, as one shared object that can be passed where a semantics
 * lambda is expected.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dialog

// Semantics applied to the dialog container.
object DialogSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.dialog()
    }
}
