/*
 * Draws small previews of a bike's display screens in a horizontal scrolling row, each a black
 * rounded card sized from the layout. clickableLayout builds one card and picks a renderer from
 * the ordinal of the layout's display type: sectionsColumn for ordinal 0, layoutRows for ordinal
 * 1, and nothing for any other. Both renderers turn each section's height fraction into a Dp
 * height. They then place cells across the width by each cell's width fraction and draw dividers
 * between parts. A layout with a single section shows a fixed frame of status, clock and battery
 * items around its first cell. metricValue holds its own font-size state, which it changes while
 * laying out until the value fits on one line.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.AboutMeScreen
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text as R4Text
import com.dorsavia.turbowrapper.util.turboColors
import com.dorsavia.turbowrapper.util.turboTypography
import app.bike.DisplayScreen
import app.bike.DisplayScreenCell
import app.bike.DisplayScreenLayout
import app.bike.ScreenWidth
import app.bike.DisplayScreenSection
import app.bike.Metric2

/**
 * Horizontally scrolling row of the bike's display screens; each screen can be clicked.
 */
@Composable
fun bikeScreenRow(
    isEnabled: Boolean,
    bikeScreens: List<DisplayScreen>,
    onPageClicked: (String) -> Unit
) {

    // When disabled, the row is dimmed to 30% opacity and cannot be scrolled, so the cards are
    // visible but cannot be reached by swiping.
    LazyRow(
        modifier = Modifier.fillMaxWidth()
            .alpha(if (isEnabled) 1f else .3f),
        userScrollEnabled = isEnabled) {
        // Each page's card (its layout's size, a pause page's mark under it) is BikeScreenItemContent's.
        items(bikeScreens.size) { index -> BikeScreenItemContent(bikeScreens, isEnabled, bikeScreens, onPageClicked)(this, index) }
    }
}


@Composable
fun clickableLayout(isEnabled: Boolean,
                    isLastElement: Boolean,
                    screenHeight: Dp,
                    screenWidth: Dp,
                    layout: DisplayScreenLayout,
                    onPageClicked: () -> Unit) {

    // Only the last card gets a 16dp end padding. With the 16dp start padding every card has, the
    // row has the same margin at both ends.
    val padAtEnd = kotlin.run { if(isLastElement) 16.dp else 0.dp }

    // The width and height are fixed Dp values from the caller, so the renderers below split these
    // exact sizes by fraction. The click is disabled together with the row.
    Column(modifier = Modifier
            .padding(start = 16.dp, end = padAtEnd)
            .width(screenWidth)
            .height(screenHeight)
            .background(Color.Black, RoundedCornerShape(16.dp))
            .clickable(enabled = isEnabled, onClick = { onPageClicked() })) {

            // The branch is chosen by ordinal, so it depends on the order of the enum's constants,
            // not their names.
            when (layout.displayType.ordinal) {
                0 -> sectionsColumn(layout, screenHeight)
                1 -> layoutRows(layout, screenHeight, screenWidth)
                else -> {}
            }
        }
    }

/**
 * Stacks a status row, the cell, and a time and battery row, with dividers in between. The cell
 * takes 80% of the available height and the fraction cell.width of the width, for example 1.0 for
 * full width.
 */
@Composable
fun bikeCell(cell: DisplayScreenCell) {

    turboStatusRow()
    divider()
    Box(modifier = Modifier.fillMaxHeight(.8f).fillMaxWidth(cell.width.toFloat())) {
        cellContent(cell = cell)
    }
    divider()
    timeMetrics()
}

/**
 * Puts the metric value in the centre and, for cells outside the top bar, the metric name at the
 * bottom left. The two boxes overlap, so the value's bottom padding in metricValue keeps it clear
 * of the label.
 */
@Composable
fun cellContent(cell: DisplayScreenCell) {

            Box(
                modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Box(modifier =
                        Modifier.fillMaxSize().padding(horizontal = 10.dp),
                        contentAlignment = Alignment.Center
                ) {
                        // A top-bar cell whose metric key begins with "Battery" shows a percentage
                        // with an icon. Every other cell shows the bare value.
                        if (cell.isTopBar && cell.selectedMetric.key.startsWith("Battery")) {
                            batteryMetric(percentage = cell.selectedMetric.value)
                        } else {
                            metricValue(value = cell.selectedMetric.value, isTopBar = cell.isTopBar)
                        }
                    }

                if (!cell.isTopBar) {
                        Box(modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.BottomStart) {
                        R4Text(
                            text = cell.selectedMetric.key,
                            modifier = Modifier.fillMaxWidth().padding(start = 10.dp, bottom = 8.dp),
                            testTag = AboutMeScreen.screenNameWithSuffix("metric_name"),
                            style = LocalTypography.current.metricLabel,
                            color = LocalColors.current.secondary,
                            textAlign = TextAlign.Start)
                        }
                    }
                }


    }

/**
 * The value gets half the row's width on the left and the icon is sized to half of the remaining
 * space. The percentage text comes from a formatted string resource that takes the raw value as
 * its argument.
 */
@Composable
fun batteryMetric(percentage: String) {
    val percentText = stringResource(id = R.string.blankPercentSign, percentage)
    Row(modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.fillMaxWidth(.5f)) {
            metricValue(value = percentText, isTopBar = true)
        }

        TintedIcon(
            id = R.drawable.ic_battery,
            contentDescription = stringResource(id = R.string.batteryIcon),
            modifier = Modifier.fillMaxSize(.5f),
            testTag = AboutMeScreen.screenNameWithSuffix("battery-metric-icon"),
            tint = LocalColors.current.primary)
    }
}

/**
 * Shows a single-line value, growing or shrinking its font until it fits and drawing it only
 * once it does.
 */
@Composable
fun metricValue(value: String, isTopBar: Boolean) {

    val baseStyle = LocalTypography.current.metricValue
    // The style and the draw flag are remembered, so the font size reached stays across
    // recompositions at this call site. baseStyle is only the starting value.
    var textStyle by remember { mutableStateOf(baseStyle) }
    var readyToDraw by remember { mutableStateOf(false) }

    R4Text(
        text = value,
        modifier = Modifier
            .padding(bottom = if (!isTopBar) 22.dp else 0.dp)
            .drawWithContent {
                // Nothing is drawn until the size search has ended, so the user never sees the
                // intermediate font sizes.
                if (readyToDraw) drawContent()
            },
        style = textStyle,
        color = LocalColors.current.primary,
        testTag = AboutMeScreen.screenNameWithSuffix("metric_value"),
        onTextLayout = { textLayoutResult ->
            if (!textLayoutResult.didOverflowHeight && !textLayoutResult.didOverflowWidth) {
                // While the text still fits and nothing has been drawn yet, each layout pass grows
                // the font by 10%. Changing the state triggers another layout, so growth repeats
                // until the text overflows.
                if (!readyToDraw) {
                    textStyle = textStyle.copy(
                        fontSize = textStyle.fontSize * 1.1
                    )
                }
            } else {
                // On overflow the font shrinks by 10%. For example, from 20sp it grows to 22, then
                // 24.2, then 26.62. If 26.62 overflows, it becomes 23.958, which is below the last
                // size that fit, since 1.1 × 0.9 = 0.99. Drawing then begins.
                textStyle = textStyle.copy(
                    fontSize = textStyle.fontSize * 0.9
                )
                // Once this is true, a later layout that fits leaves the size alone. A later
                // overflow still shrinks the font by 10% again.
                readyToDraw = true
            }
        },
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}

/**
 * Used when a row-style layout has one section: a status strip on top, the cell at 70% of the
 * height, a 22dp cadence gauge, then the connect and pause icons.
 */
@Composable
fun cellWithDividers(cell: DisplayScreenCell) {
    turboMetrics()
    cellItem(cell = cell, isFirstCell = true, isLastCell = true, modifier = Modifier.fillMaxHeight(.7f))
    cadenceGauge(height = 22.dp)
    connectPauseIcons()
}

/**
 * A top strip with the mode label at the left, the clock in the middle and the battery at the
 * right. All its text comes from fixed string resources, not from the layout.
 */
@Composable
fun turboMetrics() {
    Row(modifier = Modifier
        .padding(start = 8.dp, top = 8.dp, end = 8.dp)
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top) {

        R4Text(
            text = stringResource(id = R.string.turboAllCaps),
            testTag = AboutMeScreen.screenNameWithSuffix("metric-mode"),
            style = turboTypography().metricMode,
            color = turboColors().secondary)

        R4Text(
            text = stringResource(R.string.twelveOClock),
            testTag = AboutMeScreen.screenNameWithSuffix("metric-mode"),
            style = turboTypography().metricMode,
            color = turboColors().primary)

        Row(verticalAlignment = Alignment.Top) {

            TintedIcon(
                id = R.drawable.ic_battery,
                contentDescription = stringResource(id = R.string.batteryIcon),
                testTag = AboutMeScreen.screenNameWithSuffix("metric-battery-icon"),
                tint = turboColors().primary)

            R4Text(
                text = stringResource(R.string.oneHundred) + stringResource(R.string.percentSign),
                testTag = "metric-mode",
                style = turboTypography().metricMode,
                color = turboColors().primary)
        }

    }
}

/**
 * BoxWithConstraints gives the section's actual maxWidth, and each cell gets that width times its
 * fraction. For example, a 300dp section with cells of 0.5 and 0.5 gets two 150dp boxes.
 */
@Composable
fun sectionColumn(section: DisplayScreenSection, sectionHeight: Dp) {
    BoxWithConstraints(modifier = Modifier
        .fillMaxWidth(1f)
        .height(sectionHeight)) {
        Row(modifier = Modifier.fillMaxSize()) {
            for (cell in section.cells) {
                Box(modifier = Modifier.width(this@BoxWithConstraints.maxWidth * cell.width.toFloat())) {
                    cellContent(cell)
                }
            }
        }
    }
}

@Composable
fun sectionsColumn(layout: DisplayScreenLayout, screenHeight: Dp) {
    when {
        // With one section, only its first cell is shown, inside bikeCell's fixed frame; the
        // section's height fraction is not used.
        layout.sections.size == 1 -> { bikeCell(layout.sections.first().cells.first()) }
        else -> {
            layout.sections.forEachIndexed { index, section ->
                val sectionHeight: Dp = (section.height.toFloat() * screenHeight.value).dp
                sectionColumn(section, sectionHeight)
                // A divider goes only between two sections, never after the last one.
                if (index != layout.sections.lastIndex) {
                    divider()
                }
            }
        }
    }
}


/**
 * A horizontal line in the outline colour, inset 10dp on each side to match the cells' padding.
 */
@Composable
fun divider() {
    Divider(
        modifier = Modifier
            .padding(horizontal = 10.dp),
        color = LocalColors.current.outlineVariant)
}

/**
 * The value is centred in the box, and a bottom row shows the metric name at the left and the unit
 * at the right. The 10dp outer padding is applied only at the first and last cell, so inner cells
 * meet at the thin dividers.
 */
@Composable
fun cellItem(
    cell: DisplayScreenCell,
    isFirstCell: Boolean,
    isLastCell: Boolean,
    modifier: Modifier = Modifier) {

    Box(modifier = modifier
        .padding(
            start = if (isFirstCell) 10.dp else 0.dp,
            end = if (isLastCell) 10.dp else 0.dp)
        .fillMaxSize(),
        contentAlignment = Alignment.Center) {

            metricValue(value = cell.selectedMetric.value, isTopBar = false)

            Row(modifier = Modifier
                .fillMaxWidth(1f)
                .padding(bottom = 4.dp)
                .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.SpaceBetween) {
                    R4Text(
                        text = cell.selectedMetric.key,
                        modifier = Modifier
                            .padding(start = if (isLastCell) 4.dp else 0.dp),
                        testTag = AboutMeScreen.screenNameWithSuffix("metric_name"),
                        style = LocalTypography.current.metricLabel,
                        color = LocalColors.current.secondary,
                        textAlign = TextAlign.Start)
                    R4Text(
                        text = cell.selectedMetric.unit,
                        modifier = Modifier
                            .padding(end = if (isFirstCell) 4.dp else 0.dp),
                        testTag = AboutMeScreen.screenNameWithSuffix("metric_unit"),
                        style = LocalTypography.current.metricLabel.copy(fontWeight = FontWeight.Bold),
                        color = LocalColors.current.primary,
                        textAlign = TextAlign.Start)
                }
        }
    }

@Composable
fun connectPauseIcons() {
    // Two status icons aligned left at the bottom of the single-cell row layout.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start) {

        TintedIcon(
            id = R.drawable.ic_connect,
            contentDescription = stringResource(id = R.string.connectIcon),
            testTag = AboutMeScreen.screenNameWithSuffix("connect-icon"),
            tint = LocalColors.current.primary)

        TintedIcon(
            id = R.drawable.ic_paired,
            contentDescription = stringResource(id = R.string.pauseIcon),
            testTag = AboutMeScreen.screenNameWithSuffix("pause-icon"),
            tint = LocalColors.current.primary)
    }
}

@Composable
fun layoutRows(
    layout: DisplayScreenLayout,
    screenHeight: Dp,
    screenWidth: Dp) {

    when {
        // With one section, only its first cell is shown, inside cellWithDividers' fixed frame.
        layout.sections.size == 1 -> cellWithDividers(layout.sections.first().cells.first())
        else -> {
            layout.sections.forEachIndexed { index, section ->

                when {
                    // A section with a height of exactly 0.1 is not drawn as cells. At index 0 it
                    // becomes the turboMetrics strip; at any later index it becomes a 16dp cadence
                    // gauge.
                    section.height == 0.1 && index != 0 -> cadenceGauge(height = 16.dp)

                    section.height == 0.1 -> turboMetrics()

                    else -> {
                        // Dp times Float scales the card height. For example, 0.4 × 250dp gives
                        // 100dp for this row of cells.
                        val sectionHeight: Dp = section.height.toFloat() * screenHeight
                        sectionRows(section, sectionHeight, screenWidth, index == 0, index == layout.sections.lastIndex)
                    }
                }

                // A divider is drawn only between two sections that both show cells. For heights
                // [0.1, 0.4, 0.4, 0.1], the only divider falls between index 1 and index 2.
                if (index != layout.sections.lastIndex
                    && section.height != 0.1
                    && layout.sections[index + 1].height != 0.1) {
                    divider()
                }
            }
        }
    }
}

@Composable
fun cadenceGauge(height: Dp) {
    // The gradient bar, the cadence icon and the "0" text all sit centred on top of each other in
    // one box. The bar fades to black at its 10% and 90% points.
    Box {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .height(height)
            .align(Alignment.Center)
            .background(
                Brush.horizontalGradient(
                    0.1f to Color.Black,
                    0.5f to LocalColors.current.primary,
                    0.9f to Color.Black)))

        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        TintedIcon(
            id = R.drawable.ic_cadence,
            contentDescription = stringResource(id = R.string.cadence),
            modifier = Modifier.align(Alignment.Center),
            testTag = AboutMeScreen.screenNameWithSuffix("cadence-icon"),
            tint = Color.Unspecified)

        R4Text(
            text = "0",
            modifier = Modifier.align(Alignment.Center).padding(bottom = 2.dp),
            testTag = AboutMeScreen.screenNameWithSuffix("cadence-text"),
            style = LocalTypography.current.metricValue,
            color = LocalColors.current.primary)
    }
}

/**
 * Lays out the cells of one section side by side at a fixed height. Each cell's width is its
 * fraction of the full card width.
 */
@Composable
fun sectionRows(
    section: DisplayScreenSection,
    sectionHeight: Dp,
    screenWidth: Dp,
    isFirstSection: Boolean,
    isLastSection: Boolean) {

    // The last section gets a 4dp bottom padding, and its thin dividers get the same bottom inset.
    Row(modifier = Modifier
        .fillMaxWidth(1f)
        .height(sectionHeight)
        .padding(
            bottom = if (isLastSection) 4.dp else 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        section.cells.forEachIndexed { index, cell ->
            cellItem(
                cell = cell,
                isFirstCell = index == 0,
                isLastCell = index == section.cells.lastIndex,
                modifier = Modifier.width(cell.width.toFloat() * screenWidth) )
            // A thin divider follows each cell except the last. indexOf finds the first equal
            // cell, so when cells are equal, that first cell's position is the one tested.
            if (section.cells.indexOf(cell) != section.cells.lastIndex) { // divider
                // The first section's dividers start 8dp lower than the cells' top.
                thinDivider(
                    modifier = Modifier
                    .padding(
                        top = if (isFirstSection) 8.dp else 0.dp,
                        bottom = if (isLastSection) 4.dp else 0.dp))
            }
        }
    }
}

@Composable
fun thinDivider(modifier: Modifier) {
    // A width of 1/density dp is exactly one physical pixel. For example, at a density of 2.75 it
    // is about 0.364dp.
    Box(modifier = modifier
        .fillMaxHeight()
        .width((1f / LocalDensity.current.density).dp)
        .background(LocalColors.current.outlineVariant))
}

/**
 * The top row of the single-cell section layout: the mode label at the left and a connect icon at
 * the right.
 */
@Composable
fun turboStatusRow() {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 12.dp, end = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {

        R4Text(
            text = stringResource(id = R.string.turboAllCaps),
            testTag = AboutMeScreen.screenNameWithSuffix("metric-mode"),
            style = LocalTypography.current.metricValue,
            color = LocalColors.current.secondary)

        TintedIcon(
            id = R.drawable.ic_connect,
            contentDescription = stringResource(id = R.string.connectIcon),
            testTag = AboutMeScreen.screenNameWithSuffix("metric-connect-icon"),
            tint = LocalColors.current.primary)
    }
}

/**
 * The bottom row of the single-cell section layout: the clock at the left, and the battery level
 * text followed by an icon at 70% of the row's height at the right.
 */
@Composable
fun timeMetrics() {
    Row(modifier = Modifier.fillMaxWidth(1f).padding(start = 10.dp, end = 10.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {

        R4Text(
            text = stringResource(id = R.string.twelveOClock),
            testTag = AboutMeScreen.screenNameWithSuffix("metric-mode"),
            style = LocalTypography.current.metricValue,
            color = LocalColors.current.primary)

        Row(verticalAlignment = Alignment.CenterVertically) {

            R4Text(
                text = stringResource(R.string.oneHundred),
                testTag = AboutMeScreen.screenNameWithSuffix("metric-mode"),
                style = LocalTypography.current.metricValue,
                color = LocalColors.current.primary)

            TintedIcon(
                id = R.drawable.ic_battery,
                contentDescription = stringResource(id = R.string.batteryIcon),
                modifier = Modifier.padding(top = 2.dp).fillMaxHeight(0.7f),
                testTag = AboutMeScreen.screenNameWithSuffix("metric-battery-icon"),
                tint = LocalColors.current.primary)
        }
    }
}
