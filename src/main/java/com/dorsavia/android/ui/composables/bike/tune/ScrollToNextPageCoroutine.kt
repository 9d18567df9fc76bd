/*
 * Suspending block that animates the pager to the page after its current one. It reads currentPage
 * when it runs, not when it is created.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ScrollToNextPageCoroutine(private val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
