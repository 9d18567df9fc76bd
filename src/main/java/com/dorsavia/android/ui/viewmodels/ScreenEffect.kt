package com.dorsavia.android.ui.viewmodels

import android.net.Uri

/**
 * One-off effects of the ride details screen: the offline snackbar shown (Refresh) or dismissed, the
 * export sheet opened (Retry) or closed, the map recentred (Confirm), a file shared, the review flow
 * asked for (ShowHelp), and the too-many-graphs message (NavigateBack).
 */
sealed class ScreenEffect {
    object DismissEffect : ScreenEffect()
    object RefreshEffect : ScreenEffect()
    object RetryEffect : ScreenEffect()
    object CloseEffect : ScreenEffect()
    object ConfirmEffect : ScreenEffect()
    object ShowHelpEffect : ScreenEffect()
    object NavigateBackEffect : ScreenEffect()
    data class ExportFitFileEffect(val uri: Uri) : ScreenEffect()
}
