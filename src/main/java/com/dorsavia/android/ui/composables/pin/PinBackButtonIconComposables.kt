/*
 * Holds one composable lambda drawing the same tinted back icon with a localized description.
 * Unlike PinBackButtonComposables, its test tag comes from EditPinScreen's suffix helper, so tests
 * can tell the two icons apart.
 */
package com.dorsavia.android.ui.composables.pin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

object PinBackButtonIconComposables {
    val backIconLambda: @Composable () -> Unit = {
            TintedIcon(
                id = R.drawable.ic_back,
                contentDescription = stringResource(id = R.string.back),
                testTag = EditPinScreen.screenNameWithSuffix("back_icon"),
            )
        }
}
