/*
 * Holds the back icon as a composable lambda that BikeRegisterScreen hands to its IconButton, with
 * a localized description and a test tag derived from that screen.
 */
package com.dorsavia.android.ui.composables.bike.bikeownership

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

internal object ScreenComposables {
    val backIcon = @Composable {
        TintedIcon(
            id = R.drawable.ic_back,
            contentDescription = stringResource(id = R.string.back),
            testTag = BikeRegisterScreen.screenNameWithSuffix("back_icon")
        )
    }
}
