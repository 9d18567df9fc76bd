/*
 * Draws a single status row for a bike: a small filled circle whose colour follows the connection
 * flags, then the label text.
 */
package com.dorsavia.android.ui.composables.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.text.Text

/** A bike's connection: a dot (green connected, amber connecting, grey not connected) before [label]. */
@Composable
fun BikeConnectionStateRow(label: String, isConnected: Boolean, isConnecting: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Order matters here. isConnected is tested first, so when both flags are true the row
        // still gets the first colour, and when both are false it falls to the last.
        val color = when {
            isConnected -> Color(0xFF2E9E4F)
            isConnecting -> Color(0xFFE0A100)
            else -> Color(0xFF8A8A8A)
        }
        // The dot is an 8 dp box whose background is drawn in a circle shape.
        Box(modifier = Modifier.size(8.dp).background(color, CircleShape))
        Text(text = label, testTag = "bike_connection_state_text", color = LocalColors.current.onSecondary)
    }
}
