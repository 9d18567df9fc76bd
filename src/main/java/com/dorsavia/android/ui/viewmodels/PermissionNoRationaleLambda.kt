package com.dorsavia.android.ui.viewmodels

class PermissionNoRationaleLambda() {
    /**
     * Handles a permission result that needs no rationale, which requires no action.
     */
    operator suspend fun invoke() {
        // Nothing to do here.
    }
}
