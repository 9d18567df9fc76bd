/*
 * Re-invokes the receiver's CreateAccountButton using the composer it is given. It passes the
 * loading flag and click callback that were captured at construction.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import analytics.event.CallToAction

internal class LoadingButtonLambda(
    private val receiver: CreateAccountScreen,
    private val loading: Boolean,
    private val onClick: (CallToAction) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        receiver.CreateAccountButton(
            loading = loading,
            onClick = onClick,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
