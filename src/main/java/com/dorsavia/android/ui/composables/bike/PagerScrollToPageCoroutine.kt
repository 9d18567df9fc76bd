package com.dorsavia.android.ui.composables.bike

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * Animates the pager to the page at [index].
 */
internal class PagerScrollToPageCoroutine(
    private val pagerState: PagerState,
    private val index: Int,
) {
    /**
     * This suspends until the animation finishes, so it must run inside a coroutine.
     */
    @OptIn(ExperimentalPagerApi::class)
    suspend fun invokeSuspend() = pagerState.animateScrollToPage(index)
}
