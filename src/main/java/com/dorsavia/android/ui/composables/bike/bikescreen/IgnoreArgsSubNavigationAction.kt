/*
 * Adapts a no-argument callback to a three-string signature and discards all three arguments,
 * including the nullable third.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

internal class IgnoreArgsSubNavigationAction(
    private val onSubNavigationClicked: () -> Unit,
) : (String, String, String?) -> Unit {
    override fun invoke(first: String, second: String, third: String?) {
        onSubNavigationClicked()
    }
}
