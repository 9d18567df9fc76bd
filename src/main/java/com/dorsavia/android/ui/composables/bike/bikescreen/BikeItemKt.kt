/*
 * Draws one tappable bike row as an 80dp rounded card. A click gives haptic feedback and then
 * calls onBikeSelected. The caller supplies slots for the bike image, the connection state and an
 * optional trailing overflow menu. The image and the text column share one weighted box, so the
 * overflow menu keeps its natural width at the end of the row and the name area shrinks to fit.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text

@Composable
fun BikeItem(
    name: String,
    onBikeSelected: () -> Unit,
    bikeListImage: @Composable () -> Unit,
    connectionState: @Composable () -> Unit,
    overflowMenu: @Composable () -> Unit = {}
) {
    // Read here because composition locals can only be read during composition, not inside the
    // non-composable onClick callback below.
    val hapticFeedback = LocalHapticFeedback.current
    // The bottom padding comes before the clip, background and clickable modifiers, so the 8dp gap
    // under each card stays outside the rounded surface and does not respond to taps.
    Box(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(LocalColors.current.surfaceVariant)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onBikeSelected()
                }
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives this box whatever width is left after overflowMenu is measured.
            // Inside it, bikeListImage and the text column overlap instead of being laid out side
            // by side.
            Box(modifier = Modifier.fillMaxHeight().weight(1f)) {
                bikeListImage()
                // Name and connection state sit to the right of the bike image
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 96.dp)
                        .align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.Center
                ) {
                    // One line with an ellipsis keeps a long name from pushing the connection
                    // state out of the fixed 80dp card.
                    Text(
                        text = name,
                        testTag = "bike_name_text",
                        style = LocalTypography.current.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Reserves a fixed 24dp band, so the name's vertical position does not depend
                    // on how much the connectionState slot draws.
                    Box(modifier = Modifier.height(24.dp)) {
                        connectionState()
                    }
                }
            }
            // With the default empty lambda nothing is drawn here, and the weighted box above
            // takes the full row width.
            overflowMenu()
        }
    }
}
