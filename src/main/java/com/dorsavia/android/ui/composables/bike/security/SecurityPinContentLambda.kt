/*
 * Replays one InfoCard call on the captured BikeSecurityScreen with the stored title id, optional
 * text, icon id, visibility, optional button label id and click handler. The changed mask gains
 * bit 0 through or 1 before updateChangedFlags, so 2 goes in as 3, while default is passed on
 * exactly as stored and parentChanged is not used.
 */
package com.dorsavia.android.ui.composables.bike.security

import androidx.compose.runtime.Composer
import composeutil.ComposeRuntimeHelpers.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class SecurityPinContentLambda(
    private val receiver: BikeSecurityScreen,
    private val titleId: Int,
    private val textString: String?,
    private val iconId: Int?,
    private val isVisible: Boolean,
    private val primaryButtonTextId: Int?,
    private val onPrimaryButtonClick: () -> Unit,
    private val changed: Int,
    private val default: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, parentChanged: Int) {
        this.receiver.InfoCard(
            titleId = this.titleId,
            textString = this.textString,
            iconId = this.iconId,
            isVisible = this.isVisible,
            primaryButtonTextId = this.primaryButtonTextId,
            onPrimaryButtonClick = this.onPrimaryButtonClick,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            default = this.default
        )
    }
}
