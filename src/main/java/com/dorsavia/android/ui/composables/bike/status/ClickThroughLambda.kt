/*
 * Lets a plain click handler fill a three-string callback slot, ignoring the strings it receives.
 */
package com.dorsavia.android.ui.composables.bike.status

class ClickThroughLambda(private val onClick: () -> Unit) : (String, String, String) -> Unit {
    override fun invoke(p1:String, p2: String, p3: String) {
        onClick()
    }
}
