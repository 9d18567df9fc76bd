/*
 * Supplies a composable lambda that draws the back icon with the localized back label, test-tagged
 * through the BikeNewPageScreen naming suffix helper.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

object BackIconComposables {
    val BackIconLambda: @Composable () -> Unit = {
        TintedIcon(
            R.drawable.ic_back,
            stringResource(R.string.back),
            testTag = BikeNewPageScreen.screenNameWithSuffix("back_icon"),
        )
    }
}
