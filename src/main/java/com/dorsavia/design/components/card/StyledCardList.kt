/*
 * Shows a list of cards as a horizontally swipeable pager, with a row of dots under it when there
 * is more than one card. StyledCardList creates one PagerState and gives it to both the pager and
 * ClickableHorizontalPagerIndicator, so swiping moves the active dot and clicking a dot scrolls
 * the pager. Each page takes its CardInfo and passes every field on to Card.
 */
package com.dorsavia.design.components.card

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws one inactive dot per page, with a single active dot placed over the current page's dot.
 * Spacing and dot height default to the dot width, and the inactive color defaults to the active
 * color at disabled alpha.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ClickableHorizontalPagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    indicatorWidth: Dp = 8.dp,
    spacing: Dp = indicatorWidth,
    indicatorHeight: Dp = indicatorWidth,
    activeColor: Color =
        LocalContentColor.current.copy(
            alpha = LocalContentAlpha.current,
        ),
    inactiveColor: Color =
        activeColor.copy(
            alpha = ContentAlpha.disabled,
        ),
    indicatorShape: Shape =
        CircleShape,
) {
    // Dot width and spacing are each rounded to whole pixels once, so the active dot's offset is
    // always a whole multiple of their sum.
    val density = LocalDensity.current
    val indicatorWidthPx = with(density) { indicatorWidth.roundToPx() }
    val spacingPx = with(density) { spacing.roundToPx() }
    // No scroll is requested until a dot is clicked, so a pager restored on another page keeps its
    // position.
    var scrollToPage by remember { mutableStateOf(0) }
    var clickCount by remember { mutableStateOf(0) }

    // Keyed on the click count, so every dot click cancels any running scroll and starts a new
    // one, even when the same dot is clicked again.
    LaunchedEffect(clickCount) {
        // The effect also runs once on first composition with a count of zero, and this check
        // stops that run from scrolling.
        if (clickCount > 0) {
            pagerState.animateScrollToPage(scrollToPage)
        }
    }

    // Children are aligned to the start, so the active dot at offset zero sits exactly on the
    // first inactive dot. Both have the same size, so they also line up vertically.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier,
    ) {
        Box(
            modifier =
                Modifier
                    .offset {
                        // currentPage is read inside the offset lambda during placement, so a page
                        // change moves the dot without recomposing. The dot moves in whole-page
                        // steps and does not follow a partial swipe. For example, with 8 dp dots
                        // and spacing at density 2, page 3 gives x = 3 * (16 + 16) = 96 px.
                        val currentPage = pagerState.currentPage
                        androidx.compose.ui.unit.IntOffset(
                            x =
                                (currentPage * (indicatorWidthPx + spacingPx))
                                    .toInt(),
                            y = 0,
                        )
                    }.size(indicatorWidth, indicatorHeight)
                    .background(activeColor, indicatorShape),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier,
        ) {
            // Each dot captures its own index, so a click scrolls to that dot's page.
            repeat(pageCount) { index ->
                Box(
                    modifier =
                        Modifier
                            .size(indicatorWidth, indicatorHeight)
                            .background(inactiveColor, indicatorShape)
                            .clickable {
                                scrollToPage = index
                                clickCount++
                            },
                )
            }
        }
    }
}

/**
 * Renders cardInfoList as pages of Card, with test tags, and adds the indicator only when there
 * are at least two cards.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StyledCardList(
    modifier: Modifier = Modifier,
    cardInfoList: List<CardInfo>,
    testTag: String,
) {
    val pagerState = rememberPagerState { cardInfoList.size }

    // The bottom padding sits outside the caller's modifier, and the test tag covers the whole
    // column, indicator included.
    Column(
        horizontalAlignment = Alignment.Start,
        modifier =
            Modifier
                .padding(bottom = 8.dp)
                .then(modifier)
                .testTag(testTag),
    ) {
        // When neighbouring cards differ in height, the pager's size change is animated over 700
        // ms.
        HorizontalPager(
            state = pagerState,
            modifier =
                Modifier.animateContentSize(
                    animationSpec = tween(700),
                ),
        ) { page ->
            // Shows this page's card, clamped to the last card when the list is shorter.
            val index =
                if (page > cardInfoList.lastIndex) {
                    // page can be past the end while the list shrinks, so it is clamped to
                    // the last card.
                    cardInfoList.lastIndex
                } else {
                    page
                }
            // Every composed page reads its own page, so adjacent pages visible during a swipe
            // show their own cards.
            val currentCard = cardInfoList[index]
            // Each card's test tag joins the list tag and the card index, so a list tagged "home"
            // gives "home_card_2" for the third card.
            Card(
                testTag = "${testTag}_card_$index",
                icon = currentCard.icon,
                iconContentDescription = currentCard.iconContentDescription,
                title = currentCard.title,
                text = currentCard.text,
                primaryButtonTextId = currentCard.primaryButtonTextId,
                onPrimaryButtonClick = currentCard.onPrimaryButtonClick,
                secondaryButtonTextId = currentCard.secondaryButtonTextId,
                onSecondaryButtonClick = currentCard.onSecondaryButtonClick,
                closeButtonVisibility = currentCard.closeButtonVisibility,
                onCloseClick = currentCard.onCloseClick,
                isVisible = currentCard.isVisible,
            )
        }
        if (cardInfoList.size > 1) {
            ClickableHorizontalPagerIndicator(
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.CenterHorizontally),
                pagerState = pagerState,
                pageCount = cardInfoList.size,
            )
        }
    }
}
