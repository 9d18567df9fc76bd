/*
 * Content block that draws the edit-PIN icon with a content description from the editPinIcon
 * string resource, passing the captured isEnabled flag to TintedIcon.
 */
package com.dorsavia.android.ui.composables.bike.security

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIconKt
import composeext.ComposeResourceHelpers.stringResource
import kotlin.jvm.internal.Lambda

internal class PinIconLambda(private val isEnabled: Boolean) :
    Lambda<Unit>(8),
    Function8<g1_2, Boolean, String, String, String?, l_2, Composer, Int, Unit> {
    override fun invoke(
        scope: g1_2,
        flag: Boolean,
        firstText: String,
        secondText: String,
        thirdText: String?,
        interactionSource: l_2,
        composer: Composer,
        changed: Int
    ) {
        // The skip rule matches the PIN row: when (changed and 0x51) xor 16 equals 0 while the
        // composer is skipping, skipToGroupEnd runs and no icon is emitted again.
        if (changed and 0x51 xor 16 != 0 || !composer.skipping) {
            TintedIconKt.TintedIcon(
                R.drawable.ic_edit_pin,
                stringResource(R.string.editPinIcon, composer),
                null,
                "ownership_edit_pin_icon",
                0L,
                isEnabled,
                composer,
                3072,
                20
            )
        } else
            composer.skipToGroupEnd()
    }
}
