/*
 * Supplies a composable lambda that draws the back icon with the localized back label, test-tagged
 * through the BikePageMetricScreen naming suffix helper.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

object BackIconAltComposables {
    val BackIconAltLambda: @Composable () -> Unit = {
        TintedIcon(
            R.drawable.ic_back,
            stringResource(R.string.back),
            testTag = BikePageMetricScreen.screenNameWithSuffix("back_icon"),
        )
    }
}
