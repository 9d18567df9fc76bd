package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.AuthorizationDTO
import com.dorsavia.turboconnect.model.auth.SdkCredentials
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SDKTokenRemoteDataSource

/**
 * Groups token access for the SDK, reading and saving the token through the local source and
 * requesting new authorization remotely with the injected credentials.
 */
internal class SDKTokenRepository(
  private val credentials: SdkCredentials,
  private val localDataSource: TokenLocalDataSource,
  private val remoteDataSource: SDKTokenRemoteDataSource
) {

  fun isFirstRun() = localDataSource.isFirstRun()

  val localToken: String?
    get() = localDataSource.getSDKToken()

  /**
   * Only requests authorization and stores nothing; a caller must pass the token to saveToken to
   * persist it.
   */
  suspend fun requestAuthorization(): Result<AuthorizationDTO> =
    remoteDataSource.getSDKToken(credentials)

  fun saveToken(token: String, appName: String) {
    localDataSource.saveCredentials(token, appName)
  }
}
