/*
 * Shows a five-page guide to bike tuning inside a bottom sheet, built on a horizontal pager whose
 * state drives every part of the screen. Page 0 shows a static image with the first title and
 * subtitle. Pages 1 to 4 each loop a Lottie scene with matching texts, looked up by page index in
 * three parallel resource lists. The same PagerState decides the toolbar title, whether the dot
 * indicator appears and which bottom button is shown. User choices leave the screen only as
 * TuneState actions passed to processUiAction: Close from the toolbar and Done from the last
 * page's button.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.shared.closeIconButton
import com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneGuideViewModel
import com.dorsavia.android.ui.viewmodels.bikes.tune.EmptyTuneOption
import com.dorsavia.android.ui.viewmodels.bikes.tune.TuneState
import com.dorsavia.design.color.LocalColors as LocalDesignColors
import com.dorsavia.design.color.LocalTypography as LocalDesignTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.StyledButton
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.image.Image
import com.dorsavia.design.components.text.Text as DesignText
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Screen never reads the EmptyTuneOption view state or the Unit effect flow it receives, so what
 * it shows depends only on its own pager state.
 */
@OptIn(ExperimentalFoundationApi::class)
object TuneGuideScreen : BaseStateScreen<EmptyTuneOption, TuneState, Unit, BikeTuneGuideViewModel>() {
    override fun screenName() = "Tune_guide_screen"

    /**
     * Lottie scenes for pages 1 to 4, indexed by page minus one, so scene 1 plays on page 1. These
     * four entries plus the static page 0 make up the five pages the pager is built with.
     */
    private val sceneResIds =
        listOf(
            R.raw.lottie_tuneguide_scene1,
            R.raw.lottie_tuneguide_scene2,
            R.raw.lottie_tuneguide_scene3,
            R.raw.lottie_tuneguide_scene4,
        )
    /**
     * Titles are indexed directly by page. Entry 0 belongs to the static image page and entries 1
     * to 4 to the Lottie pages, so this list must stay exactly one entry longer than sceneResIds.
     */
    private val titleResIds = listOf(
        R.string.welcomeToTune,
        R.string.presetsAndModes,
        R.string.ease,
        R.string.motorPower,
        R.string.customizeYourBikesBehavior
    )
    /**
     * Subtitles pair one to one with titleResIds by page index, so both lists must keep the same
     * length and order.
     */
    private val subtitleResIds = listOf(
        R.string.youreAbleToFineTune,
        R.string.selectOneOfThePresets,
        R.string.increasingTheEaseWillLower,
        R.string.withThisYouDetermineThe,
        R.string.getASenseOfWhat
    )


    @Composable
    override fun Screen(
        viewState: EmptyTuneOption,
        processUiAction: (TuneState) -> Unit,
        uiEffectFlow: SharedFlow<Unit>
    ) {
        // The page count is a literal 5 that must equal titleResIds.size. A larger value would
        // index past the resource lists in LottiePage. A smaller one would leave later entries
        // unused and the Done button tied to page 4 unreachable.
        val pagerState = rememberPagerState { 5 }
        BottomSheetContainer(
            modifier = Modifier
                .background(LocalDesignColors.current.background),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Weight 1 gives the pager area all the height left over after the indicator and
                // buttons below it are measured.
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    HorizontalPager(
                        state = pagerState
                    ) { page ->
                        PageContent(page)
                    }
                    // Placed after the pager in the same Box, so the toolbar is drawn over the top
                    // of the pages rather than taking space above them.
                    Toolbar(pagerState) { processUiAction(it) }
                }
                // The indicator is left out on the intro page, so the dots cover only pages 1 to 4
                // and the pager area is taller on page 0.
                if (pagerState.currentPage != 0) {
                    PagerIndicator(pagerState = pagerState, numberOfPages = 5)
                }
                PagerButtons(pagerState) { processUiAction(it) }
            }
        }
    }

    @Composable
    private fun Toolbar(
        pagerState: PagerState,
        processUiAction: (TuneState) -> Unit
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Close button at the end of the toolbar
            closeIconButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                contentDescription = screenNameWithSuffix("toolbar_close_button"),
                onClick = {
                    processUiAction(TuneState.Close)
                }
            )

            // Centered title
            DesignText(
                text = if (pagerState.currentPage == 0) stringResource(R.string.tune)
                else stringResource(R.string.howToTune),
                style = LocalDesignTypography.current.title,
                modifier = Modifier.align(Alignment.Center),
                testTag = screenNameWithSuffix("toolbar_title")
            )
        }
    }

    /**
     * Page 0 gets the static image layout and every other index gets a Lottie scene.
     */
    @Composable
    private fun PageContent(page: Int) {
        if (page == 0)
            ImageContent()
        else
            LottiePage(page)
    }

    /**
     * Expects a page from 1 to 4; page 0 would compute sceneResIds[-1] and throw. For page 2 it
     * loads sceneResIds[1] but titleResIds[2] and subtitleResIds[2], because the text lists keep
     * an entry for page 0.
     */
    @Composable
    private fun LottiePage(
        currentPage: Int
    ) {
        Column(
            modifier = Modifier.padding(top = 56.dp)
        ) {
            // Page 0 shows a static image, so the scenes start at page 1
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(sceneResIds[currentPage - 1])
            )
            // IterateForever loops the scene for as long as its page stays composed. FillWidth
            // scales it to the full width anchored at the top of its 70 percent share of the
            // column height.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.weight(0.7f).fillMaxWidth(),
                iterations = LottieConstants.IterateForever,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )
            // Takes the remaining 30 percent of the height and centers the title and subtitle
            // vertically within it.
            Column(
                modifier = Modifier.padding(horizontal = 24.dp).weight(0.3f),
                verticalArrangement = Arrangement.Center
            ){
                DesignText(
                    text = stringResource(titleResIds[currentPage]),
                    style = LocalDesignTypography.current.headline,
                    testTag = screenNameWithSuffix("tune_guide_lottie_title")
                )
                Spacer(modifier = Modifier.height(8.dp))
                DesignText(
                    text = stringResource(subtitleResIds[currentPage]),
                    style = LocalDesignTypography.current.body,
                    testTag = screenNameWithSuffix("tune_guide_lottie_subtitle")
                )
            }
        }
    }

    /**
     * Both the image and the text column sit in one Box, so the intro title and subtitle are
     * overlaid on the bottom-left of the full-width image instead of being placed below it.
     */
    @Composable
    private fun ImageContent() {
        Box {
            Image(
                id = R.drawable.ic_tune_guide,
                modifier = Modifier.fillMaxWidth(),
                contentDescription = stringResource(R.string.tuneImage),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )

            Column(
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp)
                    .align(Alignment.BottomStart)
            ) {
                // Takes entry 0 of the same lists the Lottie pages use, so the intro text stays in
                // step with page 0's slot.
                DesignText(
                    text = stringResource(titleResIds.first()),
                    style = LocalDesignTypography.current.headline,
                    testTag = screenNameWithSuffix("tune_guide_title")
                )
                Spacer(modifier = Modifier.height(8.dp))
                DesignText(
                    text = stringResource(subtitleResIds.first()),
                    style = LocalDesignTypography.current.body,
                    testTag = screenNameWithSuffix("tune_guide_subtitle")
                )
            }
        }
    }

    /**
     * Picks one of three buttons from the current page: page 0 advances, page 4 sends Done, and
     * pages 1 to 3 show a plain Next button.
     */
    @Composable
    private fun PagerButtons(
        pagerState: PagerState,
        processUiAction: (TuneState) -> Unit
    ) {
        // This scope is tied to the composable, so a running scroll animation is cancelled if the
        // buttons leave composition.
        val coroutineScope = rememberCoroutineScope()
        // The scroll is launched in a coroutine because animateScrollToPage suspends and a click
        // handler cannot. From page 2 it animates to page 3.
        fun scrollToNextPage() {
            coroutineScope.launch {
                // Scroll to the next page
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
        if (pagerState.currentPage == 0) {
            ActionButton(stringResource(R.string.letsSeeHowItWorks)) {
                scrollToNextPage()
            }
        } else if (pagerState.currentPage == 4) {
            ActionButton(stringResource(R.string.letsTune)) {
                processUiAction(TuneState.Done)
            }
        } else {

            NextButton {
                scrollToNextPage()
            }
        }

    }

    /**
     * Draws numberOfPages minus one dots, one per Lottie page. selectedPage defaults to
     * currentPage minus one, so on page 3 the dot at index 2 is highlighted. On page 0 it would be
     * -1 and match no dot, but Screen does not show the indicator there.
     */
    @Composable
    fun PagerIndicator(
        pagerState: PagerState,
        numberOfPages: Int,
        selectedPage: Int = pagerState.currentPage - 1,
        selectedColor: Color = LocalDesignColors.current.primary,
        defaultColor: Color = LocalDesignColors.current.secondary,
        defaultRadius: Dp = 6.dp,
        selectedLength: Dp = 24.dp,
        space: Dp = 6.dp,
        animationDurationInMillis: Int = 300,
    ) {
        Row(
            modifier = Modifier.padding(vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(space)
        ) {

            // The first page has no dot of its own
            repeat(numberOfPages - 1) { i ->
                IndicatorDot(
                    isSelected = i == selectedPage,
                    selectedColor = selectedColor,
                    defaultColor = defaultColor,
                    defaultRadius = defaultRadius,
                    selectedLength = selectedLength,
                    animationDurationInMillis = animationDurationInMillis
                )
            }
        }
    }

    /**
     * Renders one dot whose width and color animate over animationDurationInMillis whenever
     * isSelected changes. With the defaults, an unselected dot is a 6dp by 6dp rounded shape, and
     * the selected one stretches to 24dp wide at the same 6dp height.
     */
    @Composable
    fun IndicatorDot(
        isSelected: Boolean,
        selectedColor: Color,
        defaultColor: Color,
        defaultRadius: Dp,
        selectedLength: Dp,
        animationDurationInMillis: Int,
        modifier: Modifier = Modifier,
    ) {

        // Only the width animates; the height stays fixed at defaultRadius.
        val width by animateDpAsState(
            targetValue = if (isSelected) selectedLength else defaultRadius,
            animationSpec = tween(durationMillis = animationDurationInMillis)
        )

        val color by animateColorAsState(
            targetValue = if (isSelected) selectedColor else defaultColor,
            animationSpec = tween(durationMillis = animationDurationInMillis)
        )

        // The Canvas size follows the animated width on every frame, so neighbouring dots in the
        // Row shift as one grows and another shrinks.
        Canvas(
            modifier = modifier
                .size(width, defaultRadius)
        ) {
            // The corner radius equals the height on both axes, which rounds off both ends of the
            // bar.
            drawRoundRect(
                color = color,
                topLeft = Offset.Zero,
                size = Size(width.toPx(), defaultRadius.toPx()),
                cornerRadius = CornerRadius(defaultRadius.toPx(), defaultRadius.toPx())
            )
        }
    }

    /**
     * This is the filled full-width button for the first and last pages. Its enabled and loading
     * arguments are fixed, so it is always clickable and never shows a loading state. The label is
     * drawn in the screen's background color.
     */
    @Composable
    private fun ActionButton(
        text: String,
        onClick: () -> Unit
    ) {
        StyledButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
            testTag = screenNameWithSuffix("tune_guide_primary_button"),
            style = ButtonStyle.FilledButtonStyle,
            enabled = true,
            loading = false,
            loadingLabel = null,
        ) {
            DesignText(
                text = text,
                style = LocalDesignTypography.current.title,
                color = LocalDesignColors.current.background,
                testTag = screenNameWithSuffix("tune_guide_primary_button_text")
            )
        }
    }

    /**
     * This text-only button is used on the middle pages. Its 48dp bottom padding, against 16dp on
     * ActionButton, changes how much height the weighted pager area keeps when the button type
     * switches between pages.
     */
    @Composable
    private fun NextButton(
        onClick: () -> Unit
    ) {
        TextButton(
            label = stringResource(R.string.next),
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 48.dp),
            testTag = screenNameWithSuffix("tune_guide_text_button"),
            style = ButtonStyle.TextOnlyButtonStyle,
        )
    }
}
