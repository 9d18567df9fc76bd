/*
 * Re-runs Screen on the captured BikeSecurityScreen with the stored view state and action handler
 * whenever it is invoked with a Composer. The saved changed mask goes in with bit 0 set, so 2
 * becomes 3, then through updateChangedFlags.
 */
package com.dorsavia.android.ui.composables.bike.security

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import com.dorsavia.android.ui.viewmodels.bikes.security.ScreenViewState
import composeutil.ComposeRuntimeHelpers.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class SecurityScreenLambda(
    private val receiver: BikeSecurityScreen,
    private val viewState: ScreenViewState,
    private val processUiAction: (BikeSecurityAction) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, parentChanged: Int) {
        this.receiver.Screen(
            state = this.viewState,
            processUiAction = this.processUiAction,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}
