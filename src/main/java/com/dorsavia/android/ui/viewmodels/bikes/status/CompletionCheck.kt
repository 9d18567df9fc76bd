package com.dorsavia.android.ui.viewmodels.bikes.status

class CompletionCheck(
    val parent: AdvancedDiagnosticsInteractors
) : () -> Boolean {
    // True while no readiness value is known yet, otherwise the negated value.
    override fun invoke(): Boolean {
        // A null ready counts as not yet known, so polling keeps going.
        return parent.ready?.not() ?: true
    }
}
