package com.dorsavia.android.ui.viewmodels

import android.net.Uri

/**
 * One-off effects of the ride details screen: the offline snackbar shown or dismissed, the ride
 * options sheet shown or hidden, the map turned back to north, a file shared, the review flow asked
 * for, and the too-many-graphs message.
 */
sealed class ScreenEffect {
    object DismissEffect : ScreenEffect()
    object ShowOfflineEffect : ScreenEffect()
    object ShowOptionsSheetEffect : ScreenEffect()
    object HideOptionsSheetEffect : ScreenEffect()
    object RotateMapNorthEffect : ScreenEffect()
    object RequestReviewEffect : ScreenEffect()
    object TooManyGraphsEffect : ScreenEffect()
    data class ExportFitFileEffect(val uri: Uri) : ScreenEffect()
}
