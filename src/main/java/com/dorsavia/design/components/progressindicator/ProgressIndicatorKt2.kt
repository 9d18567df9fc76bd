package com.dorsavia.design.components.progressindicator

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.progressindicator.IndicatorState.CompleteState
import com.dorsavia.design.components.progressindicator.IndicatorState.ProgressState
import com.dorsavia.design.components.text.Text

/**
 * Icon above the indicator titles, with a 16dp gap below it; its test tag is the parent tag plus
 * "_icon".
 */
@Composable
fun ProgressIcon(
    @DrawableRes iconId: Int,
    contentDescription: String,
    color: Color,
    testTag: String
) {
    TintedIcon(
        id = iconId,
        contentDescription = contentDescription,
        modifier = Modifier.padding(bottom = 16.dp),
        tint = color,
        testTag = "${testTag}_icon"
    )
}

/**
 * Linear progress bar with its percent text.
 *
 * @param progress Progress value from 0 to 100
 * @param color Bar color
 * @param testTag Parent test tag
 */
@Composable
fun ProgressPercentText(
    progress: Int,
    color: Color,
    testTag: String
) {
    // Progress is divided by 100 because the bar takes a 0..1 fraction; 50 becomes 0.5. Values
    // outside 0..100 are passed through unchanged.
    LinearProgressIndicator(
        progress = progress.toFloat() / 100, modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .padding(top = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        color = color,
        backgroundColor = LocalColors.current.onPrimary
    )

    // The same integer is shown as text, so bar and label always agree.
    Text(
        text = stringResource(id = R.string.blankSpacePercentSign, progress.toString()),
        style = LocalTypography.current.progressText,
        testTag = "${testTag}_progress_text"
    )
}

/**
 * Title and subtitle for indicator.
 *
 * @param titleId Title string resource id
 * @param subtitleId Subtitle string resource id
 * @param testTag Parent test tag
 */
@Composable
fun ProgressTitles(
    @StringRes titleId: Int,
    @StringRes subtitleId: Int,
    testTag: String
) {
    // The title and subtitle are centred and fill the width; their tags append "_title" and
    // "_subtitle" to the parent tag.
    Text(
        text = stringResource(titleId),
        style = LocalTypography.current.title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        testTag = "${testTag}_title",
        textAlign = TextAlign.Center
    )
    Text(
        text = stringResource(subtitleId),
        style = LocalTypography.current.subtitle,
        modifier = Modifier
            .fillMaxWidth(),
        testTag = "${testTag}_subtitle",
        textAlign = TextAlign.Center
    )
}

/**
 * Icon and titles for an unsuccessful complete state.
 *
 * @param viewState Complete state
 * @param testTag Parent test tag
 */
@Composable
fun ProgressContent(
    viewState: CompleteState,
    testTag: String
) {
    ProgressIcon(
        iconId = viewState.dialogIconId,
        contentDescription = viewState.dialogIconContentDescription,
        color = LocalColors.current.onTertiary,
        testTag = testTag
    )
    ProgressTitles(
        titleId = viewState.dialogTitleId,
        subtitleId = viewState.dialogSubtitleId,
        testTag = testTag
    )
}

/**
 * View state content based on success or failure.
 *
 * @param viewState Complete state
 * @param testTag Parent test tag
 */
@Composable
fun ProgressViewState(
    viewState: CompleteState,
    testTag: String
) {
    // Success shows a full bar in the success colour; failure shows only icon and titles, with no
    // bar.
    if (viewState.isSuccessful) {
        ProgressCompletedContent(
            viewState, testTag
        )
    } else {
        ProgressContent(
            viewState, testTag
        )
    }
}

/**
 * Titles and progress bar for a state still in progress.
 *
 * @param viewState Progress state
 * @param testTag Parent test tag
 */
@Composable
fun ProgressBarContent(
    viewState: ProgressState,
    testTag: String
) {
    ProgressTitles(
        titleId = viewState.dialogTitleId,
        subtitleId = viewState.dialogSubtitleId,
        testTag = testTag
    )

    // The progress bar sits below the titles because it is emitted after them in the parent
    // column.
    ProgressPercentText(
        progress = viewState.progress,
        color = LocalColors.current.onSecondary,
        testTag = testTag
    )
}

/**
 * Progress indicator for screen.
 *
 * @param modifier Column modifier. Not required.
 * @param testTag Parent test tag. Required.
 * @param viewState Indicator state
 */
@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    testTag: String,
    viewState: IndicatorState
) {
    Column(
        modifier = modifier.testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any IndicatorState other than CompleteState or ProgressState renders an empty column
        // that still carries the test tag.
        when (viewState) {
            is CompleteState -> ProgressViewState(viewState, testTag)
            is ProgressState -> ProgressBarContent(viewState, testTag)
            else -> {} // do nothing
        }
    }
}

/**
 * Successful completion: icon, titles and a bar fixed at 100 percent, all sharing one colour.
 */
@Composable
fun ProgressCompletedContent(viewState: CompleteState, testTag: String) {
    val color = LocalColors.current.onPrimaryContainer
    ProgressIcon(
        viewState.dialogIconId, viewState.dialogIconContentDescription, color = color, testTag
    )
    ProgressTitles(viewState.dialogTitleId, viewState.dialogSubtitleId, testTag)
    // The bar is forced to 100 here regardless of any earlier progress value.
    ProgressPercentText(progress = 100, color = color, testTag)
}
