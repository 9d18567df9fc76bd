/*
 * Draws a tab row's selection indicator that follows an accompanist pager, coloured with
 * secondaryContainer from LocalColors.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.dorsavia.design.color.LocalColors

internal class ServiceTabRowContent(
    private val pagerState: PagerState,
) : Function3<List<TabPosition>, Composer, Int, Unit> {
    /**
     * OptIn is required because pagerTabIndicatorOffset is marked ExperimentalPagerApi.
     */
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke(
        p1: List<TabPosition>,
        p2: Composer,
        p3: Int,
    ) {
        // The indicator is placed from the tab positions the row supplies combined with the state
        // of the captured pagerState.
        val indicatorModifier = Modifier.pagerTabIndicatorOffset(
            pagerState = pagerState,
            tabPositions = p1,
        )

        TabRowDefaults.Indicator(
            modifier = indicatorModifier,
            color = LocalColors.current.secondaryContainer,
        )
    }
}
