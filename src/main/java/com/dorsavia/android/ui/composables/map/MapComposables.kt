/*
 * Holds a reusable composable lambda that draws a tinted close icon with a localized description.
 */
package com.dorsavia.android.ui.composables.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

internal object MapComposables {
    /**
     * Kept as a value so one lambda can be passed into any composable slot.
     */
    val CloseIconLambda: @Composable () -> Unit =
        @Composable {
            TintedIcon(
                id = R.drawable.ic_close,
                contentDescription = stringResource(R.string.closeButton),
                testTag = "dismiss_icon",
            )
        }
}
