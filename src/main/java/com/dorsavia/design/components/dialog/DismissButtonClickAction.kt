/*
 * Click handler that only calls the dismiss callback and passes no input value.
 */
package com.dorsavia.design.components.dialog

internal class DismissButtonClickAction(onDismissButtonClick: () -> Unit): () -> Unit {

    private val onDismissButtonClick: () -> Unit = onDismissButtonClick

    override fun invoke() {
        this.onDismissButtonClick()
    }

}
