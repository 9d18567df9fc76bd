/*
 * Turns a click into a pager animation: invoke launches a coroutine in the captured scope and
 * returns at once, before the scroll to index finishes.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerScrollClickHandler(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            PagerScrollToPageCoroutine(
                pagerState = pagerState,
                index = index,
            ).invokeSuspend()
        }
    }
}
