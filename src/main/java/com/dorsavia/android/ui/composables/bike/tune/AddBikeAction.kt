/*
 * No-argument callback that forwards every call to the held ScrollToNextPageClick.
 */
package com.dorsavia.android.ui.composables.bike.tune

class AddBikeAction(private val scrollToNextPage: ScrollToNextPageClick) : () -> Unit {
    override fun invoke() {
        scrollToNextPage.invoke()
    }
}
