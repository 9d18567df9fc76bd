/*
 * A shared callback object that does nothing when invoked.
 */
package com.dorsavia.design.components.dialog

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
