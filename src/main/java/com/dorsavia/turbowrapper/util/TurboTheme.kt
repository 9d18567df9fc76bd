package com.dorsavia.turbowrapper.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The colours of what the bike's own display shows (light on its black screen) and of bike states. */
data class TurboColors(
    val primary: Color = Color.White,
    val secondary: Color = Color(0xFFB0B0B0),
    val divider: Color = Color(0xFF505050),
    val warning: Color = Color(0xFFFFA000),
    val success: Color = Color(0xFF2E7D32),
    val disabled: Color = Color(0xFF9E9E9E),
)

/** The text styles of the bike's own display. */
data class TurboTypography(
    val metricMode: TextStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold),
)

fun turboColors() = TurboColors()

fun turboTypography() = TurboTypography()
