package com.dorsavia.design.components.progressindicator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.components.icon.TintedIcon

/**
 * Content for the charging icon's animated visibility, centred in the enclosing box.
 */
fun BoxScope.chargingIconVisibility(
    contentDescription: String
): @Composable AnimatedVisibilityScope.() -> Unit = {
    TintedIcon(
        id = R.drawable.ic_battery_electric,
        contentDescription = contentDescription,
        modifier = Modifier
            .align(Alignment.Center)
            .size(18.dp),
        tint = Color.Unspecified,
        testTag = "battery_charging_icon"
    )
}
