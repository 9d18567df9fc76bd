/*
 * Default radio button click handler, which ignores the passed value entirely.
 */
package com.dorsavia.design.components.radiobutton

object RadioButtonOnClickDefault : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {}
}
