/*
 * Emits Started2, waits for the logs to be written to disk, then shares the returned file through
 * a chooser and emits Stopped; a null result emits Retry instead.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun DebugScreenInteractors.debugScreenInteractorsActionToResult2b(
	flow: FlowCollector<ScanState>,
	action: RecordScreenAction
) = flow.emit(ScanState.Started2).apply {
	logDropper.writeLogsToDiskAsync().await()
		?.also {
			(action as RecordScreenAction.DumpTxtLogs).context.startActivity(Intent.createChooser(Intent().apply {
				this.action = Intent.ACTION_SEND
				putExtra(Intent.EXTRA_STREAM, it)
				data = it
				flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
			}, null).apply {
				flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
			})
			flow.emit(ScanState.Stopped)
		} ?: flow.emit(ScanState.Retry)
}
