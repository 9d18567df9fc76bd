package com.dorsavia.design.components.graphtags

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text

/**
 * Button to indicate whether a graph should be visible
 *
 * @param graphType The [GraphType] that will determine the text and color of the button
 * @param selected Indicates whether or not the button is selected. If so, it takes the color of its [GraphType]
 * @param modifier [Modifier] to be applied to the button
 * @param onClick Callback for when the button is clicked
 *
 * */
@Composable
fun GraphTagButton(
    graphType: GraphType,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Unselected buttons all share onPrimary. Only a selected button shows its graph's color,
    // which must be resolved during composition.
    val buttonColor = if(selected) graphType.color() else LocalColors.current.onPrimary

    // The size is fixed at 120 by 50 dp so tags line up in a grid regardless of label length. Any
    // caller modifier is applied before the size.
    Button(
        modifier = modifier.size(width = 120.dp, height = 50.dp).testTag("graph_tag_${graphType.name}"),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
        onClick = onClick
    ) {
        // The text color is always onSecondary, whether or not the button is selected. Long labels
        // wrap to two lines and then end with an ellipsis within the fixed size.
        Text(
            text = stringResource(id = graphType.textId),
            testTag = "graph_tag_${graphType.name}_button_text",
            color = LocalColors.current.onSecondary,
            style = LocalTypography.current.button,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }

}
