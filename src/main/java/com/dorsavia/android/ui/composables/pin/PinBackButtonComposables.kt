/*
 * Holds one shared composable lambda that draws the tinted back icon with a localized content
 * description. Its test tag is built from CreatePinScreen's suffix helper, and CreatePinScreen
 * uses it as its back button content.
 */
package com.dorsavia.android.ui.composables.pin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

object PinBackButtonComposables {
    val backIconLambda: @Composable () -> Unit = {
        TintedIcon(
            id = R.drawable.ic_back,
            contentDescription = stringResource(id = R.string.back),
            testTag = CreatePinScreen.screenNameWithSuffix("back_icon"),
        )
    }
}
