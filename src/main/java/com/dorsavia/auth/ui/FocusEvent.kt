/*
 * Focus events: empty, IME-next for a field number, or a resolvable Play Services code.
 */
package com.dorsavia.auth.ui

import com.dorsavia.core.android.PlayServicesChecker

sealed class FocusEvent() {
    object Empty: FocusEvent()
    data class OnImeNext(val field: Int) : FocusEvent()
    data class PlayServicesResolvable(val playServicesProvider: PlayServicesChecker, val code: Int): FocusEvent()
}
