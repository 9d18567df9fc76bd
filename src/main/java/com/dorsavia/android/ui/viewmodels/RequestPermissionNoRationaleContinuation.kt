package com.dorsavia.android.ui.viewmodels

/**
 * Has no body, so calling it neither asks for a permission nor suspends.
 */
suspend fun requestPermissionNoRationale() {
    // Intentionally does nothing
}
