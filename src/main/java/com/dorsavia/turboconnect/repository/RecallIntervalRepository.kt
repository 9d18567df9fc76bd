/*
 * Keeps a locally stored recall check interval in step with a remotely published, versioned file.
 * initRecallInterval fetches the current version name and downloads that version's interval only
 * when the local source lacks it. recallInterval always reads the stored value. Remote failures
 * are logged and change nothing locally.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.RecallIntervalLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RecallIntervalRemoteDataSource

internal class RecallIntervalRepository(
  private val recallIntervalLocalDataSource: RecallIntervalLocalDataSource,
  private val recallIntervalRemoteDataSource: RecallIntervalRemoteDataSource
) {

  suspend fun initRecallInterval() {
    Log.d("Starting recall service interval initialization")
    val recallIntervalVersionResponse = recallIntervalRemoteDataSource.getRecallIntervalVersion()
    if (recallIntervalVersionResponse is Success) {
      // The version name is the text after the last "/" in the file link, so "a/b/7" gives "7".
      val recallIntervalVersion = recallIntervalVersionResponse.data.fileLink.split("/").last()
      if (!recallIntervalLocalDataSource.hasVersion(recallIntervalVersion)) {
        downloadRecallInterval(recallIntervalVersion)
      } else {
        Log.d("Recall interval version: $recallIntervalVersion is up to date")
      }
    } else if (recallIntervalVersionResponse is Failure) {
      Log.w("Cannot retrieve recall interval version, reason: ${recallIntervalVersionResponse.localizedMessage}")
    }
  }

  /**
   * Reads the stored interval in seconds and makes no remote call.
   */
  val recallInterval: Int
    get() = recallIntervalLocalDataSource.recallIntervalSeconds

  private suspend fun downloadRecallInterval(recallIntervalVersion: String) {
    val recallIntervalResponse = recallIntervalRemoteDataSource.getRecallInterval(recallIntervalVersion)
    if (recallIntervalResponse is Success) {
      // The version is saved before the interval is checked, so a response without an interval
      // still marks this version as stored and leaves the old interval in place.
      recallIntervalLocalDataSource.updateVersion(recallIntervalVersion)
      recallIntervalResponse.data.actionCheckInterval?.let { actionCheckInterval ->
        recallIntervalLocalDataSource.updateRecallInterval(actionCheckInterval.toInt())
      } ?: Log.d("Recall interval can't be null")
    } else if (recallIntervalResponse is Failure) {
      Log.w("Cannot retrieve recall interval for version $recallIntervalVersion, reason: ${recallIntervalResponse.localizedMessage}")
    }
  }
}
