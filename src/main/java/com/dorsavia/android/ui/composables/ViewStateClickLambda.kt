/*
 * Back callback for the third-party connection screen: each call sends BackClicked to the stored
 * handler.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction

class ViewStateClickLambda(
	private val processUiAction: (state: ThirdPartyConnectionAction) -> Unit
): () -> Unit {
	override fun invoke() {
		processUiAction(ThirdPartyConnectionAction.BackClicked)
	}
}
