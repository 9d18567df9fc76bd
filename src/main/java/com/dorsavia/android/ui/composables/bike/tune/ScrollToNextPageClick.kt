/*
 * Click handler that launches, in the given scope, a coroutine that scrolls the pager one page
 * forward. It returns that Job so the caller can cancel or await it.
 */
package com.dorsavia.android.ui.composables.bike.tune

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScrollToNextPageClick(private val pagerState: PagerState, private val scope: CoroutineScope) : () -> Job {
    override fun invoke(): Job {
        return scope.launch(block = ScrollToNextPageCoroutine(pagerState))
    }
}
