/*
 * Holds two prebuilt composable lambdas with the same column-slot signature as
 * BatterySerialNumberContent's result, so a caller can put a spinner or a checkmark in a field's
 * status slot. Both ignore all five parameters. As object properties, each lambda is created once
 * and the same instance is reused.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColorPalette
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator

object ComposableLambdaHolder {

    /**
     * Uses the same spinner size and color as the Loading branch of BatterySerialNumberContent.
     */
    val progressIndicatorLambda: @Composable ColumnScope.(
        Boolean,
        String,
        String,
        String,
        InteractionSource
    ) -> Unit = { _, _, _, _, _ ->
        ProgressIndicator(
            indicatorSize = IndicatorSize.ExtraSmall,
            color = LocalColorPalette.current.secondaryContainer
        )
    }

    /**
     * The content description is resolved from resources during composition, and the test tag uses
     * FieldStatusScreen's name rather than this object's.
     */
    val checkmarkIconLambda: @Composable ColumnScope.(
        Boolean,
        String,
        String,
        String,
        InteractionSource
    ) -> Unit = { _, _, _, _, _ ->
        val checkmarkContentDescription = stringResource(R.string.checkmarkIcon)

        TintedIcon(
            icon = R.drawable.ic_check,
            contentDescription = checkmarkContentDescription,
            color = LocalColorPalette.current.tertiaryContainer,
            testTag = FieldStatusScreen.screenNameWithSuffix("enabled_icon")
        )
    }
}
