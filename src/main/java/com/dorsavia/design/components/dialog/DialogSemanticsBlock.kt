package com.dorsavia.design.components.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.v_2

/**
 * Semantics block applied to the dialog; it sets no property itself and only passes the receiver
 * on to v_2.a.
 */
object DialogSemanticsBlock: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        v_2.a(receiver)
    }
}
