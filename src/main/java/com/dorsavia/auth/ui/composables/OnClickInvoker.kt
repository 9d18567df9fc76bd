/*
 * Wraps a no-argument callback in its own function object and forwards each invoke to it
 * unchanged.
 */
package com.dorsavia.auth.ui.composables

internal class OnClickInvoker(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
