/*
 * Wraps onPageClicked as a no-argument function that forwards each call.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

class OnPageClickedAction(
    private val onPageClicked: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onPageClicked.invoke()
    }
}
