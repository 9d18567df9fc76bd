/*
 * Renders a tappable warning card made of a message and an underlined learn-more line, both in the
 * onSecondary colour over a rounded onErrorContainer background.
 */
package com.dorsavia.android.ui.composables.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text

/** The banner over a ride's data when its recorded location was poor; a tap on it runs [onClick] (the FAQ link). */
object PoorRideDataWarning {
    @Composable
    fun showPoorDataWarning(onClick: () -> Unit) {
        // Modifier order matters here. The background is drawn before padding, so the 16 dp inset
        // lies inside the coloured shape. clickable also comes before padding, so the whole card,
        // padding included, receives taps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalColors.current.onErrorContainer, RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(R.string.poorRideDataWarning),
                testTag = "poor_ride_data_warning",
                color = LocalColors.current.onSecondary,
            )
            // The link line has no click handler of its own; a tap on it reaches onClick through
            // the column's clickable.
            Text(
                text = stringResource(R.string.learnMore),
                testTag = "poor_ride_data_warning_link",
                style = LocalTypography.current.bodyStrong,
                color = LocalColors.current.onSecondary,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
