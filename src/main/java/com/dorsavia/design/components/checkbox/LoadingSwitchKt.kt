/*
 * Draws a Material switch that can show a small progress indicator on top of it, both stacked in
 * one Box. `checked` is not stored here: the caller owns it and must feed the new value back from
 * onCheckedChange, or the switch will not move. Loading only dims the switch and adds the
 * indicator; taps still reach onCheckedChange whenever enabled is true.
 */
package com.dorsavia.design.components.checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.progressindicator.IndicatorSize
import androidx.compose.material.SwitchDefaults
import com.dorsavia.design.color.LocalColors

@Composable
fun LoadingSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    testTag: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // The switch is dimmed while disabled or loading
    val switchAlpha = if (enabled && !loading) 1.0f else 0.38f

    // The caller's modifier sizes the Box, while the switch gets a fresh Modifier; both children
    // align Center so the indicator sits over the switch's middle.
    Box(modifier) {
        // In Material's positional order, checked thumb and track use tertiary with the track at
        // 0.38 alpha, unchecked uses onPrimaryContainer, and the four disabled colors repeat
        // those, so the disabled look comes only from switchAlpha (e.g. enabled and loading gives
        // 0.38).
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier
                .alpha(switchAlpha)
                .padding(horizontal = 7.dp)
                .align(Alignment.Center)
                .testTag(testTag),
            enabled = enabled,
            interactionSource = interactionSource,
            colors = SwitchDefaults.colors(
                LocalColors.current.tertiary,
                LocalColors.current.tertiary,
                0.38f,
                LocalColors.current.onPrimaryContainer,
                LocalColors.current.onPrimaryContainer,
                0.38f,
                LocalColors.current.tertiary,
                LocalColors.current.tertiary,
                LocalColors.current.onPrimaryContainer,
                LocalColors.current.onPrimaryContainer,
            ),
        )
        if (loading) {
            // Tagged testTag plus "_loading", so a switch tagged "wifi" has an indicator tagged
            // "wifi_loading".
            ProgressIndicator(
                IndicatorSize.Small.INSTANCE,
                LocalColors.current.tertiary,
                Modifier.align(Alignment.Center).testTag(testTag + "_loading"),
            )
        }
    }

}
