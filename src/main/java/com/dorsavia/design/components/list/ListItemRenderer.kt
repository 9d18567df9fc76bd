package com.dorsavia.design.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorsavia.design.color.LocalColors

/**
 * Renders a titled list section; the title and footer resource ids are nullable, so either may
 * be absent.
 */
interface ListItemRenderer {
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        testTag: String,
        listTitleId: Int? = null,
        footerTextId: Int? = null,
        borderColor: Color = LocalColors.current.outlineVariant,
        listItems: List<StyledListGroupItemHolder>,
    )
}
