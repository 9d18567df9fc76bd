/*
 * Semantics block that assigns the captured ConstraintLayout Measurer as the node's
 * designInfoProvider each time the semantics are built.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class MeasurerSemanticsLambda(
	private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
		semanticsPropertyReceiver.designInfoProvider = measurer
	}
}
