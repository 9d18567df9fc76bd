/*
 * Draws one entry of a lazy list of display screens: a clickable preview sized by the screen's
 * width type, then either a pause label row or an empty gap. The entry whose index equals the last
 * index of bikeScreens is drawn as selected, and a click on the preview is passed on through
 * onPageClicked.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalAppColors
import com.dorsavia.design.color.LocalTypography as LocalAppTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import app.bike.DisplayScreen
import app.bike.ScreenWidth

/**
 * Keeps the list data so that invoke can be called for each lazy item with only an index;
 * bikeScreens is read only for its lastIndex, which is compared with the index into items.
 */
class BikeScreenItemContent(
    private val items: List<DisplayScreen>,
    private val isEnabled: Boolean,
    private val bikeScreens: List<*>,
    private val onPageClicked: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val item = items[index]
        Column {
            // The last page of the list is shown as selected.
            val isSelected: Boolean = bikeScreens.lastIndex == index
            // Preview size in dp: a Wide layout gives 192 by 160, and any other width type gives
            // 220 by 130.
            val isWide: Boolean = item.layout.displayType == ScreenWidth.Wide
            val width: Float
            if (isWide) {
                width = 192.0f
            } else {
                width = 220.0f
            }
            val height: Float
            if (isWide) {
                height = 160.0f
            } else {
                height = 130.0f
            }
            // The preview receives enabled and selected state, the chosen size, the item's layout,
            // and a PageClickLambda built from onPageClicked and this item.
            clickableLayout(
                isEnabled,
                isSelected,
                width.dp,
                height.dp,
                item.layout,
                PageClickLambda(onPageClicked, item),
            )
            if (item.isPauseScreen) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 10.dp, bottom = 6.dp)
                        .align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon and the caption both use the secondaryContent colour from
                    // LocalAppColors.
                    TintedIcon(
                        R.drawable.ic_pause_page,
                        stringResource(R.string.pauseIcon),
                        Modifier.padding(end = 4.dp),
                        "pause_icon",
                        LocalAppColors.current.secondaryContent,
                    )
                    Text(
                        text = stringResource(R.string.pausePage),
                        testTag = "pause_description",
                        style = LocalAppTypography.current.caption,
                        color = LocalAppColors.current.secondaryContent,
                    )
                }
            } else {
                // Entries that are not pause screens get a fixed 34 dp gap where the pause label
                // row would be.
                Spacer(Modifier.height(34.dp))
            }
        }
    }
}
