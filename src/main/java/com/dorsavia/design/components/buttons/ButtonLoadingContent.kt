/*
 * Chooses what a button shows. Normally that is its content; while loading, it is a centered small
 * progress indicator followed by an optional label. The style supplies the indicator color and the
 * label's text style, and the object is invoked with the button's row scope.
 */
package com.dorsavia.design.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text

class ButtonLoadingContent(
    private val loading: Boolean,
    private val content: @Composable RowScope.() -> Unit,
    private val style: ButtonStyle,
    private val loadingLabel: String?,
    private val testTag: String?
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        scope.apply {
            // Loading replaces the content rather than overlaying it, so the caller's content is
            // not composed at all while loading is true.
            if (loading) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    ProgressIndicator(IndicatorSize.Small.INSTANCE, style.getLoadingColor())
                    // With no label, only the indicator shows; otherwise the label sits 8dp after
                    // it.
                    loadingLabel?.let {
                        Text(
                            it,
                            modifier = Modifier.padding(start = 8.dp),
                            color = Color.Unspecified,
                            style = style.textStyle(),
                            testTag = "${testTag}_loading_label"
                        )
                    }
                }
            } else {
                content(scope)
            }
        }
    }
}
