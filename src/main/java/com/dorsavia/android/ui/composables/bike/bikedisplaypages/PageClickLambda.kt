/*
 * Click callback that passes the captured DisplayScreen's name to onPageClicked each time it runs.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import app.bike.DisplayScreen

class PageClickLambda(
    private val onPageClicked: (String) -> Unit,
    private val screen: DisplayScreen
) : () -> Unit {
    override fun invoke() {
        onPageClicked(screen.name)
    }
}
