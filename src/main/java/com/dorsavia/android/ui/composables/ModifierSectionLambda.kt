/*
 * Defers BikeEventLogScreen.drawContent with a captured modifier. It passes the captured changed
 * with bit 0 set, e.g. 2 becomes 3.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.updateChangedFlags

class ModifierSectionLambda(
	private val bikeEventLogScreen: BikeEventLogScreen,
	private val modifier: Modifier,
	private val changed: Int
): (Composer, Int) -> Unit {
	override fun invoke (composer: Composer, flags: Int) {
		bikeEventLogScreen.drawContent(modifier, composer, updateChangedFlags(changed or 1))
	}
}
