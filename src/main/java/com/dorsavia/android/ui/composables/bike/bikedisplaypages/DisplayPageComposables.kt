/*
 * Holds the content of the remove page button. RemovePageButtonContent draws a tinted remove icon
 * followed by the remove page label, and removePageButtonContent wraps that object in an untracked
 * composable lambda instance with a fixed key, so callers can pass it wherever row content of type
 * RowScope to Unit is expected. The scope it receives is not used.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding

/**
 * A Kotlin object, so removePageButtonContent is built once and the same instance is shared by all
 * callers.
 */
object DisplayPageComposables {

    /**
     * Content of the remove page button: an icon followed by its label.
     */
    object RemovePageButtonContent : @Composable (RowScope) -> Unit {
        @Composable
        override fun invoke(scope: RowScope) {
            // The 12 dp end padding separates the icon from the label; the icon has an empty
            // content description.
            TintedIcon(
                id = R.drawable.ic_remove_page,
                contentDescription = "",
                modifier = Modifier.padding(end = 12.dp),
                testTag = BikePageSettingsScreen.screenNameWithSuffix("remove_page_icon"),
                tint = LocalColors.current.unspecifiedColor
            )
            // Icon and text share the unspecifiedColor from LocalColors, and each gets its own
            // test tag from BikePageSettingsScreen.screenNameWithSuffix.
            Text(
                text = stringResource(id = R.string.removePage),
                style = LocalTypography.current.textStyle,
                testTag = BikePageSettingsScreen.screenNameWithSuffix("remove_page_text"),
                color = LocalColors.current.unspecifiedColor
            )
        }
    }

    /**
     * Composable lambda instance of the remove page button content.
     */
    val removePageButtonContent = composableLambdaInstance(
        key = -1154223838,
        tracked = false,
        block = RemovePageButtonContent
    )


}
