/*
 * Keeps a locally stored safety-notices URL in step with a remotely published, versioned file.
 * initMcUrls fetches the current version name and downloads that version's URLs only when the
 * local source does not already hold it. safetyNoticesUrl always reads from the local source.
 * Every remote failure is only logged and leaves the stored data as it was.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.McUrlsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.McUrlsRemoteDataSource

internal class McUrlsRepository(
  private val mcUrlsLocalDataSource: McUrlsLocalDataSource,
  private val mcUrlsRemoteDataSource: McUrlsRemoteDataSource
) {

  suspend fun initMcUrls() {
    Log.d("Starting MC Urls initialization")
    val mcVersionResponse = mcUrlsRemoteDataSource.getMcUrlsVersion()
    if (mcVersionResponse is Success) {
      // The version is the last path segment of the file link, so a link ending in "/files/42"
      // yields "42", and a link without "/" is used whole.
      val mcVersion = mcVersionResponse.data.fileLink.split("/").last()
      if (!mcUrlsLocalDataSource.hasVersion(mcVersion)) {
        downloadMcUrls(mcVersion)
      } else {
        Log.d("MC Urls version: $mcVersion is up to date")
      }
    } else if (mcVersionResponse is Failure) {
      Log.w("Cannot retrieve MC Urls version, reason: ${mcVersionResponse.localizedMessage}")
    }
  }

  val safetyNoticesUrl: String
    get() = mcUrlsLocalDataSource.safetyNoticesUrl

  private suspend fun downloadMcUrls(mcVersion: String) {
    val mcUrlsResponse = mcUrlsRemoteDataSource.getMcUrls(mcVersion)
    if (mcUrlsResponse is Success) {
      // The version is recorded before the URL is checked, so a response with a null URL still
      // stores the version and keeps the previously stored URL.
      mcUrlsLocalDataSource.updateVersion(mcVersion)
      mcUrlsResponse.data.safetyNoticesUrl?.let { safetyNoticesUrl ->
        mcUrlsLocalDataSource.updateMcSafetyUrl(safetyNoticesUrl)
      } ?: Log.d("Safety notices Url can't be null")
    } else if (mcUrlsResponse is Failure) {
      Log.w("Cannot retrieve MC Urls for version: $mcVersion, reason: ${mcUrlsResponse.localizedMessage}")
    }
  }
}
