/*
 * Holds the theme's text styles as constructor values with defaults. Several defaults refer to
 * earlier parameters, so overriding one base style moves its derived styles too. For example,
 * Typography(body = X) also sets textStyle and listItemText to X, and sets bodyStrong to X in
 * SemiBold, unless those are passed as well. A default can refer only to a parameter declared
 * above it, so reordering the parameters can break these links. small and caption hold equal
 * values but are separate styles.
 */
package com.dorsavia.design.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of the design theme, read through LocalTypography. */
@Immutable
class Typography(
    val large: TextStyle = TextStyle(fontSize = 34.sp, fontWeight = FontWeight.Bold, lineHeight = 40.sp),
    val headline: TextStyle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp),
    val heading: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.SemiBold, lineHeight = 30.sp),
    val title: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp),
    val titleStyle: TextStyle = title,
    val sectionTitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp),
    val subtitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 22.sp),
    val body: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp),
    val bodyStrong: TextStyle = body.copy(fontWeight = FontWeight.SemiBold),
    val textStyle: TextStyle = body,
    val listItemText: TextStyle = body,
    val label: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
    val labelStyle: TextStyle = label,
    val labelSmall: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
    val small: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
    val button: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp),
    val buttonSmall: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 18.sp),
    val metricValue: TextStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 38.sp),
    val metricLabel: TextStyle = caption,
    val progressText: TextStyle = label,
) {
    companion object {
        val Default = Typography()
    }
}
