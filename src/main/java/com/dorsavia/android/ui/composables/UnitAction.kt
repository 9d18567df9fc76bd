/*
 * A shared callback that takes nothing and does nothing.
 */
package com.dorsavia.android.ui.composables

object UnitAction : () -> Unit {
    override fun invoke() {}
}
