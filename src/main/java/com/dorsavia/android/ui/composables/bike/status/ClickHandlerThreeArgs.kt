/*
 * Adapts a no-argument onClick to a three-string callback and drops all three arguments on each
 * call.
 */
package com.dorsavia.android.ui.composables.bike.status

internal class ClickHandlerThreeArgs(
    private val onClick: () -> Unit,
) : (String, String, String?) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String?) {
        onClick()
    }
}
