/*
 * Draws the back arrow as a TintedIcon with a localized description and a test tag from
 * SmartControlScreen, shared as one object by every caller.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon
import uiutil.ComposeUiHelpers

object BackIconContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The whole body is skipped when the flags show no change and the composer allows
        // skipping.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        TintedIcon(iconId = R.drawable.ic_back, contentDescription = ComposeUiHelpers.stringResource(R.string.back, composer), color = null, testTag = SmartControlScreen.screenNameWithSuffix("back_icon"), 0L, false, composer, 0, 52)
    }
}
