package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.pager.PagerState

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
    suspend fun invokeSuspend() = pagerState.animateScrollToPage(index)
}
