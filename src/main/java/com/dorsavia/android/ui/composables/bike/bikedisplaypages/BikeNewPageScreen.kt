package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageEvent
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewModel
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewState
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.DisplaySettingsAction
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.text.Text
import kotlinx.coroutines.flow.SharedFlow
import app.bike.DisplayScreenCell
import app.bike.DisplayScreenSection
import app.bike.DisplayScreenLayout
import app.bike.ScreenWidth
import androidx.compose.foundation.lazy.itemsIndexed

object BikeNewPageScreen :
    BaseStateScreen<BikeNewPageViewState, BikeNewPageEvent, DisplaySettingsAction, BikeNewPageViewModel>() {

    override fun screenName(): String = "bike_new_page"

    @Composable
    override fun Screen(
        viewState: BikeNewPageViewState,
        processUiAction: (BikeNewPageEvent) -> Unit,
        uiEffectFlow: SharedFlow<DisplaySettingsAction>
    ) {
        val context = LocalContext.current
        // The message is resolved during composition because stringResource is composable and
        // cannot be called inside the effect callback.
        val addPageFailureMessage = stringResource(R.string.failedToAddNewPage)
        // Only the reset action is handled here; any other action from the flow is ignored by this
        // screen.
        WatchEffectFlow(uiEffectFlow) { uiEffect ->
            if (uiEffect == DisplaySettingsAction.DisplaySettingsReset.INSTANCE) {
                Toast.makeText(context, addPageFailureMessage, Toast.LENGTH_SHORT).show()
            }
        }

        BottomSheetContainer {
            Column {
                renderHeader(processUiAction)
                renderCustomLayoutsSection(viewState.layouts, processUiAction)
            }
        }
    }

    /**
     * Renders the custom layouts title followed by the list of layouts.
     *
     * @param layouts The layouts a new page can be created from.
     * @param processUiAction The callback to handle the UI actions.
     */
    @Composable
    private fun renderCustomLayoutsSection(
        layouts: List<DisplayScreenLayout>,
        processUiAction: (BikeNewPageEvent) -> Unit,
    ) {
        Text(
            text = stringResource(id = R.string.customLayouts),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            testTag = screenNameWithSuffix("custom_layouts_text"),
            style = LocalTypography.current.body
        )

        // Building the list content is delegated so it can reuse renderCellSections for each
        // layout card.
        LazyColumn {
            // One card per layout, wide ones 192 by 160, the others 220 by 130 (as
            // DisplayLayoutRowContent and LayoutItemContent lay them out).
            itemsIndexed(layouts) { index, layout ->
                val isWide = layout.displayType == ScreenWidth.Wide
                renderCellSections(
                    isLast = index == layouts.lastIndex,
                    height = (if (isWide) 160 else 130).dp,
                    width = (if (isWide) 192 else 220).dp,
                    sections = layout.sections,
                    onClick = { processUiAction(BikeNewPageEvent.SelectedLayout(layout)) },
                )
            }
        }
    }

    /**
     * Renders a clickable preview card of a page layout, stacking its sections vertically.
     *
     * @param isLast whether the card gets an end padding.
     * @param height the height of the card.
     * @param width the width of the card.
     * @param sections the sections of the layout.
     * @param onClick The callback when the card is clicked.
     */
    @Composable
    internal fun renderCellSections(
        isLast: Boolean,
        height: Dp,
        width: Dp,
        sections: List<DisplayScreenSection>,
        onClick: () -> Unit,
    ) {
        // Numbers the cells of the whole card in the order they are rendered
        var cellNumber = 0
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = if (isLast) 16.dp else 0.dp)
                .width(width)
                .height(height)
                .clip(RoundedCornerShape(8.dp))
                .background(LocalColors.current.surfaceVariant)
                .clickable(onClick = remember(onClick) { { onClick() } })
                .padding(8.dp)
        ) {
            sections.forEachIndexed { index, section ->
                renderSection(
                    hasNext = index != sections.lastIndex,
                    sectionIndex = index,
                    sectionHeight = section.height,
                    cells = section.cells,
                    modifier = Modifier.weight(section.height.toFloat()),
                    getNumber = { ++cellNumber }
                )
            }
        }
    }

    /**
     * Renders one section of a layout preview as a row of cells.
     *
     * @param hasNext whether another section follows this one.
     * @param sectionIndex the index of the section in the card.
     * @param sectionHeight the relative height of the section.
     * @param cells the list of cells to render.
     * @param modifier the modifier for styling
     * @param getNumber Function returning the number of the next cell.
     */
    @Composable
    private fun renderSection(
        hasNext: Boolean,
        sectionIndex: Int,
        sectionHeight: Double,
        cells: List<DisplayScreenCell>,
        modifier: Modifier,
        getNumber: () -> Int,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    top = if (sectionIndex != 0) 4.dp else 0.dp,
                    bottom = if (hasNext) 4.dp else 0.dp
                )
        ) {
            // A section of this height is shown as a single cell without a number
            if (sectionHeight == 0.1) {
                // This branch never calls getNumber, so such a section takes no number and the
                // cells after it continue the count without a gap.
                renderPageIndex(modifier = Modifier.weight(1f))
            } else {
                // An empty cell list leaves the row blank but still takes its weighted share of
                // the card's height.
                cells.forEachIndexed { index, cell ->
                    renderPageIndex(
                        hasNext = index != cells.lastIndex,
                        cellNumber = getNumber(),
                        cellIndex = index,
                        modifier = Modifier.weight(cell.width.toFloat())
                    )
                }
            }
        }
    }

    /**
     * Renders a single cell, showing its number when one is given.
     *
     * @param hasNext whether another cell follows in the same row.
     * @param cellNumber the number shown in the cell.
     * @param cellIndex the index of the cell in its row.
     * @param modifier the modifier for styling
     */
    @Composable
    private fun renderPageIndex(
        hasNext: Boolean = false,
        cellNumber: Int? = null,
        cellIndex: Int = 0,
        modifier: Modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    start = if (cellIndex != 0) 4.dp else 0.dp,
                    end = if (hasNext) 4.dp else 0.dp
                )
                .then(modifier)
                .background(LocalColors.current.surface, RoundedCornerShape(4.dp))
        ) {
            // A null number leaves the cell as a plain coloured block with no text.
            if (cellNumber != null) {
                Text(
                    text = cellNumber.toString(),
                    modifier = Modifier.align(Alignment.Center),
                    testTag = screenNameWithSuffix("page_index_text"),
                    style = LocalTypography.current.body,
                    color = LocalColors.current.primary
                )
            }
        }
    }


    /**
     * Renders the header of the New Page Screen.
     */
    @Composable
    private fun renderHeader(
        processUiAction: (BikeNewPageEvent) -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 6.dp)
                .height(48.dp)
        ) {
            IconButton(
                modifier = Modifier.align(Alignment.TopStart),
                testTag = screenNameWithSuffix("back_button"),
                onClick = remember(processUiAction) { { processUiAction(BikeNewPageEvent.LayoutsLoaded) } },
                content = {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = stringResource(id = R.string.back)
                    )
                }
            )
            Text(
                text = stringResource(id = R.string.newPage),
                modifier = Modifier.align(Alignment.Center),
                testTag = screenNameWithSuffix("new_page"),
                style = LocalTypography.current.title
            )
        }
    }
}
