/*
 * No-argument callback that sends DiagnosticsResult.Refresh to processUiAction each time it runs.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.bikes.status.DiagnosticsResult
import kotlin.jvm.internal.Lambda

class StatusActionLambda(
    private val processUiAction: Function1<DiagnosticsResult, Unit>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        processUiAction(DiagnosticsResult.Refresh)
    }
}
