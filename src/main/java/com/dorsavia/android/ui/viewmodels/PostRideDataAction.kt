/*
 * Actions from the post-ride data screen: a dismissal, and a warning tap carrying the Context used
 * to find an activity.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context

sealed class PostRideDataAction {
    object PostRideDataDismissed : PostRideDataAction()
    data class PoorRideDataWarningClickedAction(val context: Context) : PostRideDataAction()
}
