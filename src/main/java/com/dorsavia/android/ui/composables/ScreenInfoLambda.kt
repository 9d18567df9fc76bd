/*
 * Defers ThirdPartyConnectionScreen.drawServiceIcon for a captured ScreenInfo. It passes the
 * captured changed with bit 0 set, e.g. 6 becomes 7.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import compose.updateChangedFlags

class ScreenInfoLambda(
	private val thirdPartyConnectionScreen: ThirdPartyConnectionScreen,
	private val screenInfo: ThirdPartyConnectionScreen.ScreenInfo,
	private val changed: Int
) : (Composer, Int) -> Unit {
	override fun invoke (composer: Composer, flags: Int) {
		thirdPartyConnectionScreen.drawServiceIcon(screenInfo, composer, updateChangedFlags(changed or 1))
	}
}
