/*
 * Shows a Resource's motor serial number inside a device-info row. While the resource loads it
 * shows a small progress indicator; otherwise it shows the value as text, with "--" for missing
 * content.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import app.bike.Resource

class MotorSerialNumberBlock(
	private val serialNumber: Resource<String>
)  : (g1_2, Boolean, String, String, String?, l_2, Composer, Int) -> Unit {
	@OptIn(InternalComposeApi::class)
	override fun invoke (scope: g1_2, flag: Boolean, firstText: String, secondText: String, thirdText: String?, interactionSource: l_2, composer: Composer, changed: Int)  {
		// Masked with 0x51, changed 16 gives 16 and may skip when the composer allows; changed 17
		// gives 17 and always draws.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (serialNumber is Resource.Loading) {
				// Each branch has its own replaceable group key, so a switch between loading and
				// loaded replaces the earlier content instead of reusing it.
				composer.startReplaceableGroup(983158319)
				ProgressIndicator(IndicatorSize.ExtraSmall, composer.consume(LocalColors).indicatorColor, null, composer, 0, 4)
				composer.endReplaceableGroup()
			} else {
				composer.startReplaceableGroup(983158635)
				// A null value also becomes the "--" placeholder, while a value such as "A1" is
				// shown as is.
				val value = serialNumber.value
				// empty values are shown as a placeholder
				val displayedValue = (if (value.isNullOrEmpty()) null else value) ?: "--"
				val style = composer.consume(LocalShapes).padding1x
				Text(displayedValue, null, DeviceInfoScreen.localizedText("motor_sn_text"), null, style, 0L, null, 0, 0, false, null, composer, 0, 0, 2026)
				composer.endReplaceableGroup()
			}
		}
	}
}
