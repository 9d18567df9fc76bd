package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.repository.datasource.local.MotorConfigurationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.MotorConfigurationRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Maximum speed limit depends on motor configuration.
 * It's stored and read from local device storage or obtained from remote data source
 */
internal class MotorConfigurationRepository(
  internal val remoteDataSource: MotorConfigurationRemoteDataSource,
  internal val localDataSource: MotorConfigurationLocalDataSource,
) {
  /**
   * A newer configuration is fetched and saved only when the file version succeeds and names a
   * version not stored yet; a failure at either step leaves the stored configuration unchanged.
   */
  private suspend fun loadMotorConfiguration() {
    remoteDataSource
      .getFileVersion()
      .thenSuspend { fileVersion -> LoadConfigurationBlock(this)(fileVersion) }
  }

  /**
   * Returns the key of the first group containing speedLimitInt; throws NoSuchElementException
   * when no group contains it.
   */
  fun getSpeedLimit(speedLimitInt: Int) =
    localDataSource.motorConfiguration.maxSpeedLimit.filter { (key, group) -> group.contains(speedLimitInt) }.keys.first()

  /**
   * Loads the configuration in a child job and logs the exception it ended with, if any
   */
  suspend fun initMotorConfiguration() = coroutineScope {
    // The child job runs inside coroutineScope, so this call returns only after loading finishes.
    launch {
      loadMotorConfiguration()
    }.invokeOnCompletion { throwable ->
      throwable?.let { Log.d("MotorConfigurationRepository init terminated with exception: $throwable") }
    }
  }
}
