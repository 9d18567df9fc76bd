/*
 * Defers RidesScreen.ScreenBody so it can run later with only a composer, reusing the captured
 * action handler and padding. The captured changed gets bit 0 set, so 0 becomes 1.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.ListScreenEvent
import compose.updateChangedFlags

class ScreenBodyLambda(
	private val ridesScreen: RidesScreen,
	private val processUiAction: (ListScreenEvent) -> Unit,
	private val paddingValues: PaddingValues,
	private val changed: Int
) : (Composer, Int) -> Unit {
	override fun invoke (composer: Composer, flags: Int) {
		ridesScreen.ScreenBody(processUiAction, paddingValues, composer, updateChangedFlags(changed or 1))
	}
}
