package com.dorsavia.design.components.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dialog

/**
 * Semantics block applied to the dialog; it sets no property itself and only marks the receiver
 * as a dialog.
 */
object DialogSemanticsBlock: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.dialog()
    }
}
