/*
 * Wraps a dismiss callback in an object that forwards each invocation.
 */
package com.dorsavia.design.components.dialog

class DismissClickAction(private val onDismissButtonClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissButtonClick.invoke()
    }
}
