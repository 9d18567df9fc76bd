/*
 * Walks the export through scan states: it emits Resumed, then Reset after opening a share chooser
 * for the last ride's URI, or Paused when no URI is available.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Intent
import com.dorsavia.ridemanager.RideManager
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ScanState>.exportLastRide(action: RecordScreenAction, rideManager: RideManager) {
    this@exportLastRide.emit(ScanState.Resumed)
    rideManager.getShareUri()?.let { uri->
        val context = (action as RecordScreenAction.ExportLastRide).context
        val shareIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri);
            data = uri
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val shareIntentChooser = Intent.createChooser(shareIntent, null).apply {
            // NEW_TASK lets a non-Activity context start the chooser, and the read grant covers
            // the shared URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(shareIntentChooser)
        this@exportLastRide.emit(ScanState.Reset)
    } ?: run {
        this@exportLastRide.emit(ScanState.Paused)
    }
}
