/*
 * Draws a grouped list in Compose as an optional title, a rounded box with a border that holds the
 * items with dividers between them, and an optional footer caption. The title and footer text come
 * from string resource ids. Their test tags are the caller's tag with "_title" or "_footer_text"
 * added. Each item is drawn by listGroupItem, and borderColor is used for both the outline and the
 * dividers.
 */
package com.dorsavia.design.components.list

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.text.Text

/**
 * The object has no state, so every caller shares one instance.
 */
object DefaultListRenderer : ListItemRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        testTag: String,
        listTitleId: Int?,
        footerTextId: Int?,
        borderColor: Color,
        listItems: List<StyledListGroupItemHolder>
    ) {
        Column(
            modifier = modifier.testTag(testTag)
        ) {
            // A null id leaves the title out entirely, with no padding and no empty text.
            if (listTitleId != null) {
                val title = stringResource(id = listTitleId)

                Text(
                    modifier = Modifier
                        .padding(
                            bottom = 8.dp,
                        ),
                    text = title,
                    testTag = "${testTag}_title",
                    style = LocalTypography.current.small
                )
            }

            // The border and the clip use the same 8.dp shape, so item backgrounds are cut to the
            // rounded corners the border draws.
            Column(
                modifier = Modifier
                    .border(
                        shape = RoundedCornerShape(8.dp),
                        width = 1.dp,
                        color = borderColor
                    )
                    .clip(
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // For 3 items, indices 0 and 1 get a divider, giving 2 dividers. An empty list
                // draws only the empty bordered box.
                listItems.forEachIndexed { index, item ->
                    listGroupItem(item)

                    // if it isn't the last item, then add a divider
                    if (index < listItems.size - 1) {
                        Divider(
                            color = borderColor
                        )
                    }
                }
            }

            // The footer's 8.dp top padding matches the title's 8.dp bottom padding around the
            // box.
            if (footerTextId != null) {
                val footerText = stringResource(id = footerTextId)

                Text(
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                        ),
                    text = footerText,
                    testTag = "${testTag}_footer_text",
                    style = LocalTypography.current.caption,
                    color = LocalColors.current.secondary
                )
            }
        }
    }

}
