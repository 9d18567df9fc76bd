/*
 * Wraps a confirm callback in an object that forwards each invocation.
 */
package com.dorsavia.design.components.dialog

class ConfirmClickAction(private val onConfirmButtonClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onConfirmButtonClick.invoke()
    }
}
