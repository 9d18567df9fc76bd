/*
 * Sealed set of Play Services dialog actions: retry, settings and cancel carry no data, while
 * PlayServicesResolvable pairs a PlayServicesChecker with an integer code.
 */
package com.dorsavia.auth.ui

import com.dorsavia.core.android.PlayServicesChecker

internal sealed class PlayServicesDialogAction {
    object OnRetryPlayServicesClick: PlayServicesDialogAction()
    object OnSettingsClick: PlayServicesDialogAction()
    object OnCancelClick: PlayServicesDialogAction()
    data class PlayServicesResolvable(
        val playServicesProvider: PlayServicesChecker,
        val code: Int,
    ): PlayServicesDialogAction()
}
