/*
 * Defers a call to DeviceInfoScreen.DisplaySection. It captures the renderer, both resources and
 * the changed bits, so the section can run later with only a composer.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import com.dorsavia.design.components.list.ListItemRenderer
import compose.updateChangedFlags
import app.bike.Resource

class DeviceInfoLambda(
private val deviceInfoScreen: DeviceInfoScreen,
private val thisDisplay: ListItemRenderer,
private val serialNumber: Resource<String>,
private val hardwareNumber: Resource<String>,
private val changed: Int
) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, flags: Int) {
		// Uses the captured changed with bit 0 set (4 becomes 5, 5 stays 5) and passes it through
		// updateChangedFlags.
		deviceInfoScreen.DisplaySection(
			thisDisplay,
			serialNumber,
			hardwareNumber,
			composer,
			updateChangedFlags(changed or 1)
		)
	}
}
